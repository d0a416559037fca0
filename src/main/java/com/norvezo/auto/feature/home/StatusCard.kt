package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 作用：服务状态卡片
@Composable
fun StatusCard(state: ServiceStatus, onToggle: () -> Unit) {
    Card(onClick = onToggle, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("服务状态", style = MaterialTheme.typography.titleMedium)
            Text(state.statusText, style = MaterialTheme.typography.headlineSmall)
            if (state.subStatusText.isNotEmpty()) {
                Text(state.subStatusText, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
