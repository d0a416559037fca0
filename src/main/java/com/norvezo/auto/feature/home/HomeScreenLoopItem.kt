/*
 * Renders the script-loop row in the home list, showing the loop summary text; a tap sets the
 * caller-owned loop dialog flag to true.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenLoopItem(state: HomeUiState, showLoopDialog: MutableState<Boolean>) {
    QuickSettingItem(
        title = "脚本循环",
        description = state.summaries.loop.summaryText,
        onClick = remember { { showLoopDialog.value = true } },
    )
}
