/*
 * Contract for the onboarding and compliance flags; the accept timestamp is a nullable Long,
 * leaving room for no recorded time.
 */
package com.norvezo.auto.data.local.prefs

interface PermissionPrefs {
    // 是否已完成 Onboarding 引导
    fun isOnboardingCompleted(): Boolean
    fun setOnboardingCompleted(completed: Boolean)

    // 是否已接受合规提示
    fun isComplianceAccepted(): Boolean
    fun setComplianceAccepted(accepted: Boolean)

    // 合规提示接受时间戳
    fun getComplianceAcceptedAt(): Long?
}
