/*
 * Shows a bottom sheet in its own window for editing one click point's parameters, and provides
 * the numeric field used inside it. show removes any earlier sheet, builds a ComposeView bound to
 * the owners given through setOwners, and adds it to the WindowManager anchored to the bottom.
 * Edits stay in the sheet's local Compose state and leave only through the callback from
 * setOnAction: Save sends SavePoint with the edited data, and the close icon sends CloseSheet.
 * hide detaches the window, and setOwners has to be called before show or the sheet gets no
 * content.
 */
package com.norvezo.auto.feature.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.norvezo.auto.core.runner.ClickPointEditData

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
    // The label row sits above the text field, and an error line appears under the field when
    // there is one.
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
        // A value of 0 shows as an empty field, and clearing the text maps back to 0 through the
        // toLongOrNull fallback, so the field and the value stay in step.
        OutlinedTextField(
            value = displayValue,
            onValueChange = { input ->
                if (enabled) {
                    // 过滤非数字字符
                    val filtered = input.filter { it.isDigit() }
                    // Non-digits have already been removed, so "12a3" becomes 123. A digit string
                    // too long for Long parses to null and so gives 0.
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

        // Errors show only while the field is editable. Messages containing 卡死 are drawn red and
        // all others orange.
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

/**
 * Bottom sheet editing one point's parameters; save reports SavePoint with the edited data,
 * close reports CloseSheet.
 */
class BottomParameterSheetOverlay(
    private val context: Context,
    private val windowManager: WindowManager,
    private val baseLp: WindowManager.LayoutParams
) {
    /**
     * Non-null exactly while a sheet is attached to windowManager, which lets hide tell whether
     * there is anything to remove.
     */
    private var view: View? = null
    private var onAction: ((OverlayAction) -> Unit)? = null
    /**
     * Supplies the lifecycle, ViewModel store and saved-state registry owners set on each new
     * ComposeView, since this view is not inside an activity.
     */
    private var owners: OverlayViewTreeOwner? = null

    fun setOwners(owners: OverlayViewTreeOwner) { this.owners = owners }
    fun setOnAction(onAction: (OverlayAction) -> Unit) { this.onAction = onAction }

    /** Replaces a sheet already shown for another point. */
    fun show(editData: ClickPointEditData) {
        // Removing first keeps at most one sheet attached, so showing another point replaces the
        // current sheet.
        hide()
        val cv = ComposeView(context)
        // Without owners, setContent is skipped and an empty view is still added.
        this.owners?.let { lc ->
            cv.setViewTreeLifecycleOwner(lc)
            cv.setViewTreeViewModelStoreOwner(lc)
            cv.setViewTreeSavedStateRegistryOwner(lc)
            cv.setContent { BottomParameterSheetContent(editData) }
        }
        this.view = cv

        val lp = WindowManager.LayoutParams().apply {
            // Inherits the base window settings, then overrides size and gravity so the sheet
            // spans the width at the bottom.
            copyFrom(baseLp)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // 输入框需要获得焦点才能弹出键盘
            flags = flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        }
        windowManager.addView(this.view, lp)
    }

    @Composable
    private fun BottomParameterSheetContent(initial: ClickPointEditData) {
        // The state is remembered without keys, but each show builds a fresh ComposeView, so every
        // sheet starts from its own editData.
        var data by remember { mutableStateOf(initial) }
        // Turning on defaults only disables the fields. The values typed earlier stay in data and
        // are still included in the save.
        val editable = !data.isUsingDefaults
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("点击点参数", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = { onAction?.invoke(OverlayAction.CloseSheet) }, content = BottomParameterSheetOverlayLambdas.closeIcon)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("使用默认参数", Modifier.weight(1f))
                Switch(checked = data.isUsingDefaults, onCheckedChange = { data = data.copy(isUsingDefaults = it) })
            }
            ParameterField("点击间隔", data.tapIntervalMs, { data = data.copy(tapIntervalMs = it) }, enabled = editable, suffix = "ms")
            // The count passes through the Long field and back with toInt. The default range tops
            // out at 60000, so the value fits in an Int.
            ParameterField("重复次数", data.repeatCount.toLong(), { data = data.copy(repeatCount = it.toInt()) }, enabled = editable)
            ParameterField("动作间隔", data.actionGapMs, { data = data.copy(actionGapMs = it) }, enabled = editable, suffix = "ms")
            ParameterField("按压时长", data.pressDurationMs, { data = data.copy(pressDurationMs = it) }, enabled = editable, suffix = "ms")
            // Sends the current snapshot but leaves the sheet up; it goes away only when hide is
            // called.
            Button(
                onClick = { onAction?.invoke(OverlayAction.SavePoint(data)) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                content = BottomParameterSheetOverlayLambdas.saveButtonLabel
            )
        }
    }

    /**
     * Does nothing when no sheet is shown, so calling it repeatedly, as show does, is harmless.
     */
    fun hide() {
        view?.let {
            windowManager.removeView(it)
            view = null
        }
    }
}
