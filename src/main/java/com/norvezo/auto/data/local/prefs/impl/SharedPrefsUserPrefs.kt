package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.UserPrefs

class SharedPrefsUserPrefs(private val sp: SharedPreferences) : UserPrefs {
    /**
     * -1 is the "absent" sentinel, so an id of -1 cannot be stored distinctly from null.
     */
    override var userId: Long?
        get() {
            val value = sp.getLong("user.id", -1L)
            return if (value == -1L) null else value
        }
        set(value) = sp.edit().apply {
            if (value != null) putLong("user.id", value) else remove("user.id")
        }.apply()

    override var userName: String?
        get() = sp.getString("user.user_name", null)
        set(value) = sp.edit().apply {
            if (value != null) putString("user.user_name", value) else remove("user.user_name")
        }.apply()

    override var nickname: String?
        get() = sp.getString("user.nickname", null)
        set(value) = sp.edit().apply {
            if (value != null) putString("user.nickname", value) else remove("user.nickname")
        }.apply()

    override var avatarUrl: String?
        get() = sp.getString("user.avatar_url", null)
        set(value) = sp.edit().apply {
            if (value != null) putString("user.avatar_url", value) else remove("user.avatar_url")
        }.apply()

    override var phone: String?
        get() = sp.getString("user.phone", null)
        set(value) = sp.edit().apply {
            if (value != null) putString("user.phone", value) else remove("user.phone")
        }.apply()

    override var email: String?
        get() = sp.getString("user.email", null)
        set(value) = sp.edit().apply {
            if (value != null) putString("user.email", value) else remove("user.email")
        }.apply()

    /**
     * -1 stands for "unset"; any other Int is returned as stored.
     */
    override var sex: Int?
        get() {
            val value = sp.getInt("user.sex", -1)
            return if (value == -1) null else value
        }
        set(value) = sp.edit().apply {
            if (value != null) putInt("user.sex", value) else remove("user.sex")
        }.apply()

    /**
     * Removes only the "user." keys, so the permission keys that share this file stay.
     */
    override fun clear() {
        sp.edit().apply { sp.all.keys.filter { it.startsWith("user.") }.forEach { remove(it) } }.apply()
    }
}
