/*
 * Wraps the avatar in an icon button whose tap sends NavigateToProfile with the current login
 * flag.
 */
package com.norvezo.auto.feature.home

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun HomeScreenProfileButton(
    state: HomeUiState,
    onAction: (HomeAction) -> Unit,
) {
    // The flag comes from the state of the latest composition.
    IconButton(
        onClick = { onAction(HomeAction.NavigateToProfile(state.auth.isLoggedIn)) },
    ) {
        HomeScreenAvatarContent(state)
    }
}
