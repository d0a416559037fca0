/*
 * Contract for storing the login token with an optional expiry time, the keep-signed-in flag and
 * the last login timestamp.
 */
package com.norvezo.auto.data.local.prefs

interface AuthPrefs {
    // 认证令牌
    fun getToken(): String?
    fun setToken(token: String?, expireAt: Long? = null)
    fun clear()
    fun getTokenExpireAt(): Long?

    // 是否保持登录
    fun isKeepSignedIn(): Boolean
    fun setKeepSignedIn(keepSignedIn: Boolean)

    // 最近登录时间戳
    fun getLastLoginAt(): Long?
    fun setLastLoginAt(timestamp: Long)
}
