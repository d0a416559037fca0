package com.norvezo.auto.feature.profile

/**
 * 订阅信息
 */
data class SubscriptionInfo(
    val packageDisplayName: String = "",
    val packageName: String = "",
    val packageIcon: String? = null,
    val status: Int? = null,
    val startDate: String = "",
    val endDate: String = "",
    val renewalStatus: Int? = null,
)
