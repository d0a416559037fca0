package com.norvezo.auto.feature.profile

/**
 * 我的页 UI 状态
 */
data class ProfileUiState(
    val userName: String = "",
    val nickName: String = "",
    val avatarUrl: String = "",
    val phone: String = "",
    val email: String = "",
    val sex: Int = 2,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val subscription: SubscriptionInfo? = null,
    val user: ProfileUser? = null,
)
