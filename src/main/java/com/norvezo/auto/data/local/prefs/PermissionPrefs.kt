package com.norvezo.auto.data.local.prefs

/**
 * Stored in the same file as user info, so these keys must stay distinct from the user keys.
 */
interface PermissionPrefs {
    // 是否已完成 Onboarding 引导
    var isOnboardingCompleted: Boolean

    // 是否已接受合规提示
    var isComplianceAccepted: Boolean

    // 合规提示接受时间戳
    val complianceAcceptedAt: Long?
}
