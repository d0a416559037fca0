package com.norvezo.auto.feature.profile

/**
 * 个人中心账号卡片展示的用户信息
 */
data class ProfileUser(
    val username: String,
    val email: String,
    val inviteCode: String?,
    val subscriptionStatus: String,
)
