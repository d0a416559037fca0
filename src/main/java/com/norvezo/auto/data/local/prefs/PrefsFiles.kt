/*
 * SharedPreferences file names; PrefsModule opens AUTH as an encrypted file and the other two as
 * plain private files.
 */
package com.norvezo.auto.data.local.prefs

object PrefsFiles {
    // 认证信息文件名（加密）
    const val AUTH = "prefs_auth"

    // 用户信息文件名（普通）
    const val USER = "prefs_user"

    // 通用设置文件名（普通）
    const val SETTINGS = "prefs_settings"
}
