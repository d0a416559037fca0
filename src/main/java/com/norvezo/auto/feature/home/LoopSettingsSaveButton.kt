/*
 * Save button that, on click, reads the current loop form states and hands them to onSave as the
 * stop mode, parsed numbers and trimmed end time.
 */
package com.norvezo.auto.feature.home

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 作用：循环任务配置保存按钮
@Composable
fun LoopSettingsSaveButton(
    onSave: (LoopStopMode, Int, Int, String) -> Unit,
    stopMode: MutableState<LoopStopMode>,
    intervalText: MutableState<String>,
    countText: MutableState<String>,
    untilTimeText: MutableState<String>
) {
    // Unparsable text falls back to a default: interval "abc" is sent as 0, and an empty count is
    // sent as 1.
    Button(
        onClick = {
            onSave(
                stopMode.value,
                intervalText.value.toIntOrNull() ?: 0,
                countText.value.toIntOrNull() ?: 1,
                untilTimeText.value.trim()
            )
        }
    ) {
        // 关键代码：使用系统按钮样式作为保存按钮
        Text("保存")
    }
}
