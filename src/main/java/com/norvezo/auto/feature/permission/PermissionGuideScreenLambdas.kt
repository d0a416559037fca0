package com.norvezo.auto.feature.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared composable contents used by the permission guide screen
 */
internal val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "关闭") }

/**
 * The RowScope receiver lets each of these be passed directly as a button's content slot.
 */
internal val completeSetupLabel: @Composable RowScope.() -> Unit = { Text("完成设置") }

/**
 * Top-level values are created once, so every composition reuses the same lambda instance.
 */
internal val setupLaterLabel: @Composable RowScope.() -> Unit = { Text("稍后设置") }

internal val openSettingsLabel: @Composable RowScope.() -> Unit = { Text("去开启") }

internal val skipLabel: @Composable RowScope.() -> Unit = { Text("跳过") }

/**
 * Same label as openSettingsLabel but a separate value, so editing one text leaves the other
 * button unchanged.
 */
internal val stepOpenSettingsLabel: @Composable RowScope.() -> Unit = { Text("去开启") }

/**
 * The text tells the user they have turned it on. Nothing in this label checks the grant.
 */
internal val markGrantedLabel: @Composable RowScope.() -> Unit = { Text("我已开启") }
