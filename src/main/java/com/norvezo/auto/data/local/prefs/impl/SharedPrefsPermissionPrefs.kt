package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.PermissionPrefs

class SharedPrefsPermissionPrefs(private val sp: SharedPreferences) : PermissionPrefs {

    override fun isOnboardingCompleted(): Boolean =
        sp.getBoolean("permission.onboarding_completed", false)

    override fun setOnboardingCompleted(completed: Boolean) {
        sp.edit().putBoolean("permission.onboarding_completed", completed).apply()
    }

    override fun isComplianceAccepted(): Boolean =
        sp.getBoolean("permission.compliance_accepted", false)

    /**
     * Acceptance and its timestamp are written in one edit; revoking drops the timestamp.
     */
    override fun setComplianceAccepted(accepted: Boolean) {
        sp.edit().apply {
            putBoolean("permission.compliance_accepted", accepted)
            if (accepted) {
                // Re-accepting overwrites the timestamp with the current time.
                putLong("permission.compliance_accepted_at", System.currentTimeMillis())
            } else {
                remove("permission.compliance_accepted_at")
            }
        }.apply()
    }

    /**
     * -1 means "never accepted or revoked", returned as null.
     */
    override fun getComplianceAcceptedAt(): Long? {
        val value = sp.getLong("permission.compliance_accepted_at", -1L)
        return if (value == -1L) null else value
    }
}
