/*
 * Builds the home resource card: opening resources sets the caller-owned storage dialog flag,
 * while troubleshoot and help dispatch NavigateToSetting with fixed route strings.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.HomeScreenResourceItem(onAction: (HomeAction) -> Unit, showStorageDialog: MutableState<Boolean>) {
    ResourceCard(
        onOpenResource = remember { { showStorageDialog.value = true } },
        onOpenShare = remember { {} },
        onOpenSnapshot = remember { {} },
        onOpenTroubleshoot = remember(onAction) { { onAction(HomeAction.NavigateToSetting("home/troubleshoot")) } },
        onOpenHelp = remember(onAction) { { onAction(HomeAction.NavigateToSetting("home/help")) } },
    )
}
