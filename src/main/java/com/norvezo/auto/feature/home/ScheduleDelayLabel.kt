package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：定时模式按钮(倒计时)标题
@Composable
fun RowScope.ScheduleDelayLabel(mode: MutableState<ScheduleMode>) {
    // 关键代码：根据选择状态显示文本
    Text(if (mode.value == ScheduleMode.DELAY) "倒计时(已选)" else "倒计时")
}
