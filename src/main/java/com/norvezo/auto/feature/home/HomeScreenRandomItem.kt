/*
 * Renders the randomization-parameters row in the home list, showing the random summary text taken
 * from the UI state.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenRandomItem(state: HomeUiState) {
    QuickSettingItem(
        title = "随机化参数",
        description = state.summaries.random.summaryText,
        onClick = remember { {  } },
    )
}
