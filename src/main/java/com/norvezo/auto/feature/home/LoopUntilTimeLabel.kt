package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：循环停止方式-直到时间按钮标题
@Composable
fun RowScope.LoopUntilTimeLabel(stopMode: MutableState<LoopStopMode>) {
    // 关键代码：根据选择状态显示文本
    Text(if (stopMode.value == LoopStopMode.UNTIL_TIME) "直到时间(已选)" else "直到时间")
}
