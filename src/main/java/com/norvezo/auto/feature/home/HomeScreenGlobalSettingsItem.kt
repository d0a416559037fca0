/*
 * Renders the home list row for default action parameters, showing the defaults summary and, on
 * tap, setting the caller-owned dialog flag to true.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenGlobalSettingsItem(state: HomeUiState, showGlobalSettingsDialog: MutableState<Boolean>) {
    QuickSettingItem(
        title = "动作默认参数",
        description = state.summaries.defaults.summaryText,
        onClick = remember { { showGlobalSettingsDialog.value = true } },
    )
}
