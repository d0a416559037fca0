/*
 * Stores the auth token, its expiry, the last login time and a keep-signed-in flag in
 * SharedPreferences, writing each change asynchronously with apply().
 */
package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.AuthPrefs
import com.norvezo.auto.data.local.prefs.PrefsKeys

class SharedPrefsAuthPrefs(private val sp: SharedPreferences) : AuthPrefs {
    override fun getToken(): String? = sp.getString(PrefsKeys.Auth.TOKEN, null)

    /**
     * A non-null token is written with its expiry only when expireAt is given, so any earlier
     * expiry stays otherwise; a null token removes both keys in the same edit.
     */
    override fun setToken(token: String?, expireAt: Long?) {
        sp.edit().apply {
            if (token != null) {
                putString(PrefsKeys.Auth.TOKEN, token)
                if (expireAt != null) {
                    putLong(PrefsKeys.Auth.TOKEN_EXPIRE_AT, expireAt)
                }
            } else {
                remove(PrefsKeys.Auth.TOKEN)
                remove(PrefsKeys.Auth.TOKEN_EXPIRE_AT)
            }
        }.apply()
    }

    /**
     * getLong cannot return null, so -1 marks a missing key and also reads a stored -1 as null.
     */
    override fun getTokenExpireAt(): Long? {
        val v = sp.getLong(PrefsKeys.Auth.TOKEN_EXPIRE_AT, -1L)
        return if (v == -1L) null else v
    }

    override fun getLastLoginAt(): Long? {
        val v = sp.getLong(PrefsKeys.Auth.LAST_LOGIN_AT, -1L)
        return if (v == -1L) null else v
    }

    override fun setLastLoginAt(timestamp: Long) {
        sp.edit().putLong(PrefsKeys.Auth.LAST_LOGIN_AT, timestamp).apply()
    }

    override fun isKeepSignedIn(): Boolean = sp.getBoolean(PrefsKeys.Auth.KEEP_SIGNED_IN, false)

    override fun setKeepSignedIn(keepSignedIn: Boolean) {
        sp.edit().putBoolean(PrefsKeys.Auth.KEEP_SIGNED_IN, keepSignedIn).apply()
    }

    /**
     * Clears every key in this SharedPreferences file, not just the auth keys.
     */
    override fun clear() {
        sp.edit().clear().apply()
    }
}
