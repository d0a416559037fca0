/*
 * Stores user profile fields in SharedPreferences, one key per field, with each setter writing the
 * value or removing the key when given null. SharedPreferences has no null for numbers, so the
 * Long and Int fields use -1 to mean absent when read back.
 */
package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.PrefsKeys
import com.norvezo.auto.data.local.prefs.UserPrefs

class SharedPrefsUserPrefs(private val sp: SharedPreferences) : UserPrefs {
    /**
     * A stored id of -1 reads back the same as no id, as null.
     */
    override var userId: Long?
        get() {
            val value = sp.getLong(PrefsKeys.User.USER_ID, -1L)
            return if (value == -1L) null else value
        }
        set(value) = sp.edit().apply {
            if (value != null) putLong(PrefsKeys.User.USER_ID, value) else remove(PrefsKeys.User.USER_ID)
        }.apply()

    override var userName: String?
        get() = sp.getString(PrefsKeys.User.USER_NAME, null)
        set(value) = sp.edit().apply {
            if (value != null) putString(PrefsKeys.User.USER_NAME, value) else remove(PrefsKeys.User.USER_NAME)
        }.apply()

    override var nickname: String?
        get() = sp.getString(PrefsKeys.User.NICKNAME, null)
        set(value) = sp.edit().apply {
            if (value != null) putString(PrefsKeys.User.NICKNAME, value) else remove(PrefsKeys.User.NICKNAME)
        }.apply()

    override var avatarUrl: String?
        get() = sp.getString(PrefsKeys.User.AVATAR_URL, null)
        set(value) = sp.edit().apply {
            if (value != null) putString(PrefsKeys.User.AVATAR_URL, value) else remove(PrefsKeys.User.AVATAR_URL)
        }.apply()

    override var phone: String?
        get() = sp.getString(PrefsKeys.User.PHONE, null)
        set(value) = sp.edit().apply {
            if (value != null) putString(PrefsKeys.User.PHONE, value) else remove(PrefsKeys.User.PHONE)
        }.apply()

    override var email: String?
        get() = sp.getString(PrefsKeys.User.EMAIL, null)
        set(value) = sp.edit().apply {
            if (value != null) putString(PrefsKeys.User.EMAIL, value) else remove(PrefsKeys.User.EMAIL)
        }.apply()

    /**
     * Uses the same -1 absent value as userId, but on an Int key.
     */
    override var sex: Int?
        get() {
            val value = sp.getInt(PrefsKeys.User.SEX, -1)
            return if (value == -1) null else value
        }
        set(value) = sp.edit().apply {
            if (value != null) putInt(PrefsKeys.User.SEX, value) else remove(PrefsKeys.User.SEX)
        }.apply()

    /**
     * Removes only the "user." keys, so the permission keys that share this file stay.
     */
    override fun clear() {
        // Keys are taken from sp.all before the edit is applied, so the removals made inside the
        // editor do not change the set being iterated.
        sp.edit().apply { sp.all.keys.filter { it.startsWith("user.") }.forEach { remove(it) } }.apply()
    }
}
