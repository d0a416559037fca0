package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：循环停止方式-手动停止按钮标题
@Composable
fun RowScope.LoopManualStopLabel(stopMode: MutableState<LoopStopMode>) {
    // 关键代码：根据选择状态显示文本
    Text(if (stopMode.value == LoopStopMode.MANUAL) "手动停止(已选)" else "手动停止")
}
