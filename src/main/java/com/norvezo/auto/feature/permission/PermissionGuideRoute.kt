/*
 * Runs the permission onboarding guide: it keeps a remembered PermissionGuideUiState, fills it
 * from PermissionChecker when the guide is shown, and sends every PermissionGuideAction from
 * PermissionGuideScreen through handleAction. refreshPermissions is the shared step that re-reads
 * all permissions and moves the current step to the first one still missing, and several actions
 * end with it. The showGuide parameter, not uiState.showGuide, decides whether the screen is
 * drawn. Finishing saves a flag in PermissionPrefs and calls onComplete, but only once every
 * critical permission is granted.
 */
package com.norvezo.auto.feature.permission

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import com.norvezo.auto.core.permission.PermissionChecker
import com.norvezo.auto.core.permission.PermissionStep
import com.norvezo.auto.data.local.prefs.PermissionPrefs
import com.norvezo.auto.data.local.prefs.PrefsModule

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PermissionGuideRoute(
    showGuide: Boolean,
    onDismiss: () -> Unit,
    onComplete: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember { PrefsModule.createPermissionPrefs(context) }
    
    val uiState = remember { mutableStateOf(PermissionGuideUiState()) }
    
    // This re-runs each time showGuide changes, so permissions are read only when the guide is
    // about to be shown, not when it hides.
    LaunchedEffect(showGuide) {
        if (showGuide) {
            refreshPermissions(context, uiState)
        }
    }
    
    if (showGuide) {
        PermissionGuideScreen(
            state = uiState.value,
            onAction = { action ->
                handleAction(action, onDismiss, context, scope, prefs, onComplete, uiState)
            }
        )
    }
}

private fun refreshPermissions(
    context: Context,
    uiState: MutableState<PermissionGuideUiState>
) {
    val permissionState = PermissionChecker.checkAllPermissions(context)
    uiState.value = uiState.value.copy(permissionState = permissionState)
    
    // Jump to the first step whose permission is still missing
    val firstIncompleteStep = PermissionStep.values().indexOfFirst { step ->
        when (step) {
            PermissionStep.OVERLAY -> !permissionState.overlayGranted
            PermissionStep.ACCESSIBILITY -> !permissionState.accessibilityGranted
            PermissionStep.BATTERY -> !permissionState.batteryWhitelisted
            PermissionStep.NOTIFICATION -> !permissionState.notificationGranted
        }
    }
    // When every permission is granted, indexOfFirst returns -1 and the current step stays where
    // it was.
    if (firstIncompleteStep >= 0) {
        uiState.value = uiState.value.copy(currentStepIndex = firstIncompleteStep)
    }
}

private fun handleAction(
    action: PermissionGuideAction,
    onDismiss: () -> Unit,
    context: Context,
    scope: kotlinx.coroutines.CoroutineScope,
    prefs: PermissionPrefs,
    onComplete: () -> Unit,
    uiState: MutableState<PermissionGuideUiState>
) {
    when (action) {
        is PermissionGuideAction.ShowGuide -> {
            uiState.value = uiState.value.copy(showGuide = true)
            refreshPermissions(context, uiState)
        }
        
        is PermissionGuideAction.HideGuide -> {
            // This only clears the flag in state and calls onDismiss; the screen goes away only
            // once the caller passes showGuide as false.
            uiState.value = uiState.value.copy(showGuide = false)
            onDismiss()
        }
        
        is PermissionGuideAction.RefreshPermissionState -> {
            refreshPermissions(context, uiState)
        }
        
        is PermissionGuideAction.GoToStep -> {
            uiState.value = uiState.value.copy(currentStepIndex = action.stepIndex)
        }
        
        is PermissionGuideAction.OpenSettingsForStep -> {
            PermissionChecker.openSettingsForStep(context, action.step)
            // Settings open outside the app, so the state is re-read once after a 500 ms pause; a
            // change made later needs another RefreshPermissionState.
            scope.launch {
                delay(500L)
                refreshPermissions(context, uiState)
            }
        }
        
        is PermissionGuideAction.MarkStepAsCompleted -> {
            // Nothing is stored here; a step counts as done only if the checker now reports its
            // permission as granted.
            refreshPermissions(context, uiState)
        }
        
        is PermissionGuideAction.SkipCurrentStep -> {
            val currentIndex = uiState.value.currentStepIndex
            val allSteps = PermissionStep.values()
            // On the last step (index size - 1) skipping does nothing rather than move past the
            // end, and it never refreshes permissions.
            if (currentIndex < allSteps.size - 1) {
                uiState.value = uiState.value.copy(currentStepIndex = currentIndex + 1)
            }
        }
        
        is PermissionGuideAction.CompleteOnboarding -> {
            // Without all critical permissions this does nothing: no flag is saved, the guide
            // stays open and onComplete is not called.
            if (uiState.value.permissionState.allCriticalGranted) {
                prefs.setOnboardingCompleted(true)
                uiState.value = uiState.value.copy(showGuide = false)
                onComplete()
            }
        }
    }
}
