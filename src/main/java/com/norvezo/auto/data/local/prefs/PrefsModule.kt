/*
 * Builds the SharedPreferences files and wraps each one in its implementation of the prefs
 * interfaces. Callers use the create…Prefs functions, and each call builds a new wrapper object.
 * Auth data goes to an encrypted file. User, settings and permission data use plain private files,
 * with permission state sharing the user file.
 */
package com.norvezo.auto.data.local.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvezo.auto.data.local.prefs.impl.SharedPrefsAuthPrefs
import com.norvezo.auto.data.local.prefs.impl.SharedPrefsPermissionPrefs
import com.norvezo.auto.data.local.prefs.impl.SharedPrefsSettingsPrefs
import com.norvezo.auto.data.local.prefs.impl.SharedPrefsUserPrefs

object PrefsModule {
    /**
     * Gets a master key held in the Android Keystore with the AES256_GCM scheme, then creates
     * prefs_auth. Key names are encrypted with AES256_SIV, which is deterministic, so lookups by
     * key still work; values are encrypted with AES256_GCM.
     */
    fun createAuthSharedPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            PrefsFiles.AUTH,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun createUserSharedPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app's user ID.
        return context.getSharedPreferences(PrefsFiles.USER, Context.MODE_PRIVATE)
    }

    fun createSettingsSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PrefsFiles.SETTINGS, Context.MODE_PRIVATE)
    }

    fun createAuthPrefs(context: Context): AuthPrefs {
        return SharedPrefsAuthPrefs(createAuthSharedPreferences(context))
    }

    fun createUserPrefs(context: Context): UserPrefs {
        return SharedPrefsUserPrefs(createUserSharedPreferences(context))
    }

    fun createSettingsPrefs(context: Context): SettingsPrefs {
        return SharedPrefsSettingsPrefs(createSettingsSharedPreferences(context))
    }

    fun createPermissionPrefs(context: Context): PermissionPrefs {
        // This uses the user file, not the settings file: permission keys live beside user keys in
        // prefs_user and are kept apart only by their permission. prefix.
        return SharedPrefsPermissionPrefs(createUserSharedPreferences(context))
    }
}
