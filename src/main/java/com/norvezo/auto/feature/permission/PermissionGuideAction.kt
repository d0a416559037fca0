package com.norvezo.auto.feature.permission

import com.norvezo.auto.core.permission.PermissionStep

/**
 * Permission Guide Action Events
 */
sealed class PermissionGuideAction {
    /** Show guide */
    object ShowGuide : PermissionGuideAction()

    /** Hide guide */
    object HideGuide : PermissionGuideAction()

    /** Go to specific step */
    data class GoToStep(val stepIndex: Int) : PermissionGuideAction()

    /** Mark current step as completed */
    object MarkStepAsCompleted : PermissionGuideAction()

    /** Open settings for the given step */
    data class OpenSettingsForStep(val step: PermissionStep) : PermissionGuideAction()

    /** Refresh permission state */
    object RefreshPermissionState : PermissionGuideAction()

    /** Complete onboarding */
    object CompleteOnboarding : PermissionGuideAction()

    /** Skip current step */
    object SkipCurrentStep : PermissionGuideAction()
}
