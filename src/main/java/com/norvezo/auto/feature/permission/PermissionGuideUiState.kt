/*
 * Holds an immutable snapshot of the guide's state, which the route replaces through copy; each
 * derived property recomputes from PermissionStep.values() or PermissionState on every read.
 */
package com.norvezo.auto.feature.permission

import com.norvezo.auto.core.permission.PermissionState
import com.norvezo.auto.core.permission.PermissionStep

data class PermissionGuideUiState(
    val permissionState: PermissionState = PermissionState(),
    val currentStepIndex: Int = 0,
    val showGuide: Boolean = false
) {
    /**
     * This is null when currentStepIndex is negative or past the last step.
     */
    val currentStep: PermissionStep?
        get() = PermissionStep.values().getOrNull(currentStepIndex)
    
    val allSteps: List<PermissionStep>
        get() = PermissionStep.values().toList()
    
    val allCriticalStepsCompleted: Boolean
        get() = permissionState.allCriticalGranted
    
    val allStepsCompleted: Boolean
        get() = permissionState.allGranted
}
