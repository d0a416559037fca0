package com.norvezo.auto.feature.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.norvezo.auto.core.permission.PermissionState
import com.norvezo.auto.core.permission.PermissionStep

/**
 * 权限引导弹窗：列出各步骤及其状态，并展示当前步骤的说明。
 */
@Composable
fun PermissionGuideScreen(
    state: PermissionGuideUiState,
    onAction: (PermissionGuideAction) -> Unit
) {
    Dialog(onDismissRequest = { onAction(PermissionGuideAction.HideGuide) }) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("权限设置引导（${state.permissionState.completionPercentage}%）", modifier = Modifier.weight(1f))
                    IconButton(onClick = { onAction(PermissionGuideAction.HideGuide) }, content = closeIcon)
                }
                state.allSteps.forEach { step ->
                    val granted = state.permissionState.isGranted(step)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "${step.title}${if (step.isRequired) "（必需）" else ""}：${if (granted) "已开启" else "未开启"}",
                            modifier = Modifier.weight(1f)
                        )
                        if (!granted) {
                            TextButton(onClick = { onAction(PermissionGuideAction.OpenSettingsForStep(step)) }, content = stepOpenSettingsLabel)
                        }
                    }
                }
                state.currentStep?.let { step ->
                    Text(step.title, style = MaterialTheme.typography.titleMedium)
                    Text(step.detailDescription)
                    Row {
                        Button(onClick = { onAction(PermissionGuideAction.OpenSettingsForStep(step)) }, content = openSettingsLabel)
                        TextButton(onClick = { onAction(PermissionGuideAction.SkipCurrentStep) }, content = skipLabel)
                        TextButton(onClick = { onAction(PermissionGuideAction.MarkStepAsCompleted) }, content = markGrantedLabel)
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { onAction(PermissionGuideAction.HideGuide) }, content = setupLaterLabel)
                    Button(onClick = { onAction(PermissionGuideAction.CompleteOnboarding) }, content = completeSetupLabel)
                }
            }
        }
    }
}

private fun PermissionState.isGranted(step: PermissionStep): Boolean = when (step) {
    PermissionStep.OVERLAY -> overlayGranted
    PermissionStep.ACCESSIBILITY -> accessibilityGranted
    PermissionStep.BATTERY -> batteryWhitelisted
    PermissionStep.NOTIFICATION -> notificationGranted
}
