package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 作用：资源与帮助卡片
@Composable
fun ResourceCard(
    onOpenResource: () -> Unit,
    onOpenShare: () -> Unit,
    onOpenSnapshot: () -> Unit,
    onOpenTroubleshoot: () -> Unit,
    onOpenHelp: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("资源与帮助", style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onOpenResource) { Text("本地预设") }
            TextButton(onClick = onOpenShare) { Text("分享配置") }
            TextButton(onClick = onOpenSnapshot) { Text("配置快照") }
            TextButton(onClick = onOpenTroubleshoot) { Text("故障排查") }
            TextButton(onClick = onOpenHelp) { Text("帮助中心") }
        }
    }
}
