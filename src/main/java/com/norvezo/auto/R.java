package com.norvezo.auto;

/** Application resources access. */
@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;
    public static int purple_200 = 0x7f05004c;
    public static int purple_500 = 0x7f05004d;
    public static int purple_700 = 0x7f05004e;
    public static int teal_200 = 0x7f05005b;
    public static int teal_700 = 0x7f05005c;
    public static int white = 0x7f050061;
    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f07005e;
    public static int ic_launcher_foreground = 0x7f07005f;
    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_foreground = 0x7f0c0001;
    public static int ic_launcher_round = 0x7f0c0002;
    private mipmap() {}
  }

  public static final class string {
    public static int accessibility_service_description = 0x7f0d001b;
    public static int app_name = 0x7f0d001d;
    public static int cancel = 0x7f0d001c;
    public static int select_from_camera = 0x7f0d001f;
    public static int select_from_gallery = 0x7f0d001e;
    private string() {}
  }

  public static final class style {
    public static int Theme_Autoclickerandroid = 0x7f0e010f;
    private style() {}
  }

  public static final class xml {
    public static int accessibility_service_config = 0x7f100000;
    public static int backup_rules = 0x7f100001;
    public static int data_extraction_rules = 0x7f100002;
    public static int file_paths = 0x7f100003;
    private xml() {}
  }
}
