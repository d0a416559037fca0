/*
 * Renders the permission card from the permission slice of the UI state and turns its settings
 * button into a HomeAction.OpenPermissionSettings dispatch.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenPermissionCardItem(state: HomeUiState, onAction: (HomeAction) -> Unit) {
    PermissionCard(
        state = state.permissions,
        onOpenPermissionSettings = remember(onAction) { { onAction(HomeAction.OpenPermissionSettings) } },
    )
}
