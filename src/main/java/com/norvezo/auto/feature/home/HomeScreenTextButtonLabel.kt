/*
 * Builds the service button label: a small spinner during STARTING or STOPPING, then text chosen
 * by service status and, for IDLE, by whether all permissions are granted.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.HomeScreenTextButtonLabel(state: HomeUiState) {
    // Spinner while the service is switching between running and stopped
    if (state.service.status == ServiceStatusType.STARTING || state.service.status == ServiceStatusType.STOPPING) {
        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
    }
    Text(
        when (state.service.status) {
            // Without all permissions, IDLE shows the same label as MISSING_PERMISSION.
            ServiceStatusType.IDLE -> if (state.permissions.allGranted) "开始服务" else "开启权限并开始"
            ServiceStatusType.STARTING -> "取消启动"
            ServiceStatusType.RUNNING -> "停止服务"
            ServiceStatusType.STOPPING -> "停止中..."
            ServiceStatusType.MISSING_PERMISSION -> "开启权限并开始"
        }
    )
}
