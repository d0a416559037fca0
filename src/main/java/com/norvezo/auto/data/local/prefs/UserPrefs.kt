/*
 * Nullable profile fields exposed as properties, plus clear() to drop them.
 */
package com.norvezo.auto.data.local.prefs

interface UserPrefs {
    var userId: Long?
    var userName: String?
    var nickname: String?
    var avatarUrl: String?
    var phone: String?
    var email: String?
    var sex: Int?

    fun clear()
}
