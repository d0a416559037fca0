package com.norvezo.auto.core.storage

import android.content.Context
import com.norvezo.auto.data.local.prefs.AuthPrefs
import com.norvezo.auto.data.local.prefs.PrefsModule

/**
 * Access token in the encrypted auth prefs. A token saved without keep-signed-in is dropped by
 * the first [init] of the next app start, so it does not survive a restart.
 */
object TokenStore {
    private lateinit var appContext: Context
    private lateinit var authPrefs: AuthPrefs

    fun init(context: Context) {
        // 每个应用只处理一次；Activity 重建（如旋转）不丢令牌
        if (::appContext.isInitialized && appContext === context.applicationContext) return
        appContext = context.applicationContext
        authPrefs = PrefsModule.createAuthPrefs(appContext)
        // 未勾选保持登录：上次的令牌不保留
        if (!authPrefs.isKeepSignedIn()) authPrefs.setToken(null)
    }

    fun getToken(): String? = authPrefs.getToken()

    fun saveToken(token: String, keepSignedIn: Boolean) {
        authPrefs.setToken(token)
        authPrefs.setKeepSignedIn(keepSignedIn)
        authPrefs.setLastLoginAt(System.currentTimeMillis())
    }

    fun clearToken() {
        authPrefs.setToken(null)
    }
}
