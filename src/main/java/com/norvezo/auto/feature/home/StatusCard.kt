package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// 作用：服务状态卡片
@Composable
fun StatusCard(state: ServiceStatus, onToggle: () -> Unit) {
    // 运行中每秒重读一次已运行时长
    var tick by remember { mutableIntStateOf(0) }
    if (state.status == ServiceStatusType.RUNNING) {
        LaunchedEffect(state) { while (true) { delay(1000); tick++ } }
    }
    val subStatusText = remember(state, tick) { state.subStatusText }
    Card(onClick = onToggle, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("服务状态", style = MaterialTheme.typography.titleMedium)
            Text(state.statusText, style = MaterialTheme.typography.headlineSmall)
            if (subStatusText.isNotEmpty()) {
                Text(subStatusText, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
