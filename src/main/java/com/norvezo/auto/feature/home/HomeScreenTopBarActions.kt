/*
 * Adds the top bar's action icons: a history icon and a more button that opens the dropdown menu.
 * The caller owns showMoreMenu. This file sets it true on tap and false on dismiss, and the menu
 * content also clears it on each item click.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.HomeScreenTopBarActions(
    showMoreMenu: MutableState<Boolean>,
    onAction: (HomeAction) -> Unit,
) {
    IconButton(onClick = {}) { Icon(Icons.Default.History, contentDescription = "日志") }
    // Setting the flag recomposes the DropdownMenu below with expanded true.
    IconButton(onClick = { showMoreMenu.value = true }) {
        Icon(Icons.Default.MoreVert, contentDescription = "更多")
    }
    // onDismissRequest fires on an outside tap or back press. Clearing the flag there is the only
    // way to close the menu without picking an item.
    DropdownMenu(
        expanded = showMoreMenu.value,
        onDismissRequest = { showMoreMenu.value = false },
    ) {
        HomeScreenMoreMenuContent(onAction, showMoreMenu)
    }
}
