package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvezo.auto.core.permission.PermissionStep

// 作用：权限状态卡片，每项权限一行
@Composable
fun PermissionCard(state: PermissionStatus, onOpenPermissionSettings: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("权限与环境", style = MaterialTheme.typography.titleMedium)
            Text("${PermissionStep.OVERLAY.title}：${grantedText(state.overlayGranted)}")
            Text("${PermissionStep.ACCESSIBILITY.title}：${grantedText(state.accessibilityGranted)}")
            Text("${PermissionStep.BATTERY.title}：${grantedText(state.batteryWhitelisted == true)}")
            if (!state.allGranted) {
                Button(onClick = onOpenPermissionSettings) { Text("去开启") }
            }
        }
    }
}

private fun grantedText(granted: Boolean) = if (granted) "已开启" else "未开启"
