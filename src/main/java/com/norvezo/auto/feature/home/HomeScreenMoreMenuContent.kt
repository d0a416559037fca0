/*
 * Fills the home overflow menu with six entries. Each click first clears the shared showMoreMenu
 * flag, which closes the menu, and then sends one HomeAction to the caller. Four entries pass a
 * route string to NavigateToSetting, and the last two send the privacy-policy and user-agreement
 * actions.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * It is an extension on ColumnScope because DropdownMenu gives its content a ColumnScope, so it
 * can only be called inside such a menu.
 */
@Composable
internal fun ColumnScope.HomeScreenMoreMenuContent(
    onAction: (HomeAction) -> Unit,
    showMoreMenu: MutableState<Boolean>,
) {
    // The flag is cleared before onAction runs, so the menu is already marked closed if the action
    // leaves this screen.
    DropdownMenuItem(
        text = { Text("设置") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.NavigateToSetting("me/settings"))
        },
    )
    // Routes use both the "home/" and "me/" prefixes; each is sent unchanged through
    // NavigateToSetting.
    DropdownMenuItem(
        text = { Text("故障诊断") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.NavigateToSetting("home/troubleshoot"))
        },
    )
    DropdownMenuItem(
        text = { Text("帮助") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.NavigateToSetting("home/help"))
        },
    )
    DropdownMenuItem(
        text = { Text("关于") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.NavigateToSetting("me/about"))
        },
    )
    // These two entries send fixed actions without a route.
    DropdownMenuItem(
        text = { Text("隐私政策") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.OpenPrivacyPolicy)
        },
    )
    DropdownMenuItem(
        text = { Text("用户协议") },
        onClick = {
            showMoreMenu.value = false
            onAction(HomeAction.OpenUserAgreement)
        },
    )
}
