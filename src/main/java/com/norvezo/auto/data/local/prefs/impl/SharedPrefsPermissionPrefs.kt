/*
 * Keeps onboarding and compliance flags in SharedPreferences and records when compliance was
 * accepted.
 */
package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.norvezo.auto.data.local.prefs.PermissionPrefs
import com.norvezo.auto.data.local.prefs.PrefsKeys

class SharedPrefsPermissionPrefs(private val sp: SharedPreferences) : PermissionPrefs {

    override fun isOnboardingCompleted(): Boolean =
        sp.getBoolean(PrefsKeys.Permission.ONBOARDING_COMPLETED, false)

    override fun setOnboardingCompleted(completed: Boolean) {
        sp.edit().putBoolean(PrefsKeys.Permission.ONBOARDING_COMPLETED, completed).apply()
    }

    override fun isComplianceAccepted(): Boolean =
        sp.getBoolean(PrefsKeys.Permission.COMPLIANCE_ACCEPTED, false)

    /**
     * Flag and timestamp are set in one edit so they change together; accepting again overwrites
     * the time with now, and declining removes it.
     */
    override fun setComplianceAccepted(accepted: Boolean) {
        sp.edit().apply {
            putBoolean(PrefsKeys.Permission.COMPLIANCE_ACCEPTED, accepted)
            if (accepted) {
                putLong(PrefsKeys.Permission.COMPLIANCE_ACCEPTED_AT, System.currentTimeMillis())
            } else {
                remove(PrefsKeys.Permission.COMPLIANCE_ACCEPTED_AT)
            }
        }.apply()
    }

    /**
     * Returns null when no acceptance time is stored, with -1 serving as the missing-key value for
     * getLong.
     */
    override fun getComplianceAcceptedAt(): Long? {
        val value = sp.getLong(PrefsKeys.Permission.COMPLIANCE_ACCEPTED_AT, -1L)
        return if (value == -1L) null else value
    }
}
