package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：定时模式按钮(指定时间)标题
@Composable
fun RowScope.ScheduleAtTimeLabel(mode: MutableState<ScheduleMode>) {
    // 关键代码：根据选择状态显示文本
    Text(if (mode.value == ScheduleMode.AT_TIME) "指定时间(已选)" else "指定时间")
}
