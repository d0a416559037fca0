/*
 * Save button that, on click, reads the current schedule form states and passes the enabled flag,
 * mode, parsed seconds and trimmed time text to onSave.
 */
package com.norvezo.auto.feature.home

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：定时任务配置保存按钮
@Composable
fun ScheduleSettingsSaveButton(
    onSave: (Boolean, ScheduleMode, Int, String) -> Unit,
    enabled: MutableState<Boolean>,
    mode: MutableState<ScheduleMode>,
    remainSecText: MutableState<String>,
    atTimeText: MutableState<String>
) {
    // Seconds text that fails to parse, such as "5s", is sent as 0.
    Button(
        onClick = {
            onSave(
                enabled.value,
                mode.value,
                remainSecText.value.toIntOrNull() ?: 0,
                atTimeText.value.trim()
            )
        }
    ) {
        // 关键代码：使用系统按钮样式作为保存按钮
        Text("保存")
    }
}
