package com.norvezo.auto.feature.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 参数输入字段
 */
@Composable
internal fun ParameterField(
    label: String,
    value: Long,
    onValueChange: (Long) -> Unit,
    enabled: Boolean = true,
    range: LongRange = 1L..60000L,
    suffix: String? = null,
    error: String? = null
) {
    Column(Modifier.padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                color = if (enabled) MaterialTheme.colorScheme.onSurface else Color.Gray
            )
            if (suffix != null) {
                Text(" ($suffix)", style = MaterialTheme.typography.bodySmall, color = Color.Gray, fontSize = 10.sp)
            }
        }

        // 文本字段：值为 0 时显示为空，只接受不超过 range 上限的数字
        val displayValue = if (value == 0L) "" else value.toString()
        // With value 0 the field is empty, so 0 cannot be shown as a typed value.
        OutlinedTextField(
            value = displayValue,
            onValueChange = { input ->
                if (enabled) {
                    // 过滤非数字字符
                    val filtered = input.filter { it.isDigit() }
                    // Empty input parses to 0, which the field shows as blank, so clearing the
                    // text reports 0 to the caller. Only range.last is enforced here; values below
                    // range.first, including 0, still reach onValueChange.
                    val parsed = filtered.toLongOrNull() ?: 0L
                    // 超过上限的输入被忽略
                    if (parsed <= range.last) {
                        onValueChange(parsed)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            isError = error != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = if (!enabled) OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                disabledBorderColor = Color.LightGray,
                disabledLabelColor = Color.Gray,
                disabledPlaceholderColor = Color.Gray
            ) else OutlinedTextFieldDefaults.colors()
        )

        // Errors are hidden while disabled, but isError still follows error alone.
        if (error != null && enabled) {
            Text(
                error,
                modifier = Modifier.padding(top = 2.dp),
                style = MaterialTheme.typography.bodySmall,
                color = if (error.contains("卡死")) Color(0xFFF44336) else Color(0xFFFF9800),
                fontSize = 11.sp
            )
        }
    }
}
