/*
 * Renders the scheduled-start row in the home list with the schedule summary text; a tap sets the
 * caller-owned schedule dialog flag to true.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenScheduleItem(state: HomeUiState, showScheduleDialog: MutableState<Boolean>) {
    QuickSettingItem(
        title = "定时启动",
        description = state.summaries.schedule.summaryText,
        onClick = remember { { showScheduleDialog.value = true } },
    )
}
