/*
 * Renders the service status card in the home list, feeding it the service slice of the UI state.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenStatusCardItem(state: HomeUiState) {
    StatusCard(
        state = state.service,
        onToggle = remember { {} },
    )
}
