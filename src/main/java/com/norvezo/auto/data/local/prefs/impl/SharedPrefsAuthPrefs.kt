package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.AuthPrefs

class SharedPrefsAuthPrefs(private val sp: SharedPreferences) : AuthPrefs {
    override fun getToken(): String? = sp.getString("auth.token", null)

    /**
     * A null token removes both token and expiry; a non-null token with null expiry keeps any
     * earlier expiry.
     */
    override fun setToken(token: String?, expireAt: Long?) {
        sp.edit().apply {
            if (token != null) {
                putString("auth.token", token)
                if (expireAt != null) {
                    putLong("auth.token_expire_at", expireAt)
                }
            } else {
                remove("auth.token")
                remove("auth.token_expire_at")
            }
        }.apply()
    }

    /**
     * -1 is the "absent" sentinel, so a stored expiry of exactly -1 reads back as null.
     */
    override fun getTokenExpireAt(): Long? {
        val v = sp.getLong("auth.token_expire_at", -1L)
        return if (v == -1L) null else v
    }

    override fun getLastLoginAt(): Long? {
        val v = sp.getLong("auth.last_login_at", -1L)
        return if (v == -1L) null else v
    }

    override fun setLastLoginAt(timestamp: Long) {
        sp.edit().putLong("auth.last_login_at", timestamp).apply()
    }

    override fun isKeepSignedIn(): Boolean = sp.getBoolean("auth.keep_signed_in", false)

    override fun setKeepSignedIn(keepSignedIn: Boolean) {
        sp.edit().putBoolean("auth.keep_signed_in", keepSignedIn).apply()
    }

    /**
     * Clears the whole SharedPreferences file, so it must not be shared with other prefs classes.
     */
    override fun clear() {
        sp.edit().clear().apply()
    }
}
