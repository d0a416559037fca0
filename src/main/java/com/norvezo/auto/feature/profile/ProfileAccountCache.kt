package com.norvezo.auto.feature.profile

import com.norvezo.auto.data.local.prefs.UserPrefs
import com.norvezo.auto.data.repository.TorvavikAccount

/**
 * The one sex ↔ gender mapping: sex is the index (0 男, 1 女); any other value is 2 (未知) and
 * is sent as an empty gender.
 */
private val GENDERS = listOf("Male", "Female")

/**
 * indexOf gives -1 for null or any other string, and that becomes 2. For example "Female" → 1, but
 * "female" → 2, because the match is case-sensitive.
 */
internal fun genderToSex(gender: String?): Int = GENDERS.indexOf(gender).takeIf { it >= 0 } ?: 2

/**
 * getOrElse covers 2, negatives and anything larger, so these all give "". 0 gives "Male".
 */
internal fun sexToGender(sex: Int): String = GENDERS.getOrElse(sex) { "" }

/**
 * Writes the account's profile fields into the cached user.
 */
internal fun UserPrefs.cacheAccount(account: TorvavikAccount) {
    // Every field is overwritten, so the cache mirrors this account rather than merging with older
    // values.
    userName = account.name
    nickname = account.displayName
    avatarUrl = account.avatar
    email = account.email
    phone = account.phone
    sex = genderToSex(account.gender)
}

/**
 * Builds the profile state from the cached user; no cached name means no user.
 */
internal fun UserPrefs.toProfileUiState(): ProfileUiState = ProfileUiState(
    userName = userName.orEmpty(),
    nickName = nickname.orEmpty(),
    avatarUrl = avatarUrl.orEmpty(),
    phone = phone.orEmpty(),
    email = email.orEmpty(),
    sex = sex ?: 2,
    user = (nickname ?: userName)?.let {
        // The nickname wins over the user name. inviteCode and subscriptionStatus are fixed here
        // and not read from the cache.
        ProfileUser(username = it, email = email.orEmpty(), inviteCode = null, subscriptionStatus = "无订阅")
    },
)
