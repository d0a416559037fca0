/*
 * Shows a red warning when the entered interval is below 40.
 */
package com.norvezo.auto.feature.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun GlobalSettingsDialogIntervalWarning(interval: MutableState<String>) {
    // Blank or non-numeric text becomes 0, so it also shows the warning; "abc" gives 0.
    val value = interval.value.toLongOrNull() ?: 0L
    if (value < 40L) {
        Text("过短可能导致手机卡顿", color = Color.Red)
    }
}
