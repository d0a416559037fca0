package org.torvavik;

/** Application resources access. */
public final class R {
  private R() {}
}
