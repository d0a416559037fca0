package com.norvezo.auto.feature.home

import android.content.Context
import com.norvezo.auto.core.permission.PermissionChecker

/**
 * Reads the system permissions into the home state; a MISSING_PERMISSION status clears once the
 * critical permissions are granted.
 */
internal fun refreshPermissions(
    context: Context,
    currentState: HomeUiState,
    updateState: (HomeUiState) -> Unit
) {
    val result = PermissionChecker.checkAllPermissions(context)
    val service = if (currentState.service.status == ServiceStatusType.MISSING_PERMISSION && result.allCriticalGranted) {
        ServiceStatus()
    } else {
        currentState.service
    }
    updateState(
        currentState.copy(
            service = service,
            permissions = PermissionStatus(
                accessibilityGranted = result.accessibilityGranted,
                overlayGranted = result.overlayGranted,
                batteryWhitelisted = result.batteryWhitelisted
            )
        )
    )
}
