/*
 * Draws a profile home screen as a composable that receives the surrounding padding. It shows a
 * card summarising `state.user`, then a list of full-width tappable rows, each calling one
 * callback passed in by the caller. The class keeps no state of its own, and `state` and all
 * callbacks are fixed when it is constructed. To show a new `ProfileUiState`, the caller must
 * build a new instance.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norvezo.auto.core.ui.component.LoadingOverlay

internal class ProfileHomeScreenContent(
    private val modifier: Modifier,
    private val state: ProfileUiState,
    private val onNavigateToBasic: () -> Unit,
    private val onNavigateToPassword: () -> Unit,
    private val onNavigateToSecurity: () -> Unit,
    private val onNavigateToSubscription: () -> Unit,
    private val onLogout: () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The caller's modifier is applied only to this outer Box, and the children start from a
        // fresh `Modifier`, so the caller's settings are not applied twice.
        Box(modifier = modifier.fillMaxSize()) {
            // The padding is applied to this Column rather than the Box, so the loading overlay
            // below still covers the full area, padded edges included.
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                ) {
                    // Copied to a local so that the null check below smart-casts it to non-null
                    // for the else branch.
                    val user = state.user
                    if (user == null) {
                        Row(modifier = Modifier.padding(16.dp)) {
                            Text("无登录态，请登录")
                        }
                    } else {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("昵称/用户名：${user.username}", fontWeight = FontWeight.Bold)
                            Text("邮箱：${user.email}")
                            // The invite-code line is left out when the code is null, empty or
                            // only whitespace; for example, a value of "  " produces no line.
                            user.inviteCode?.takeIf { it.isNotBlank() }?.let {
                                Text("邀请码：$it")
                            }
                            // The status is shown through its string form, so its `toString`
                            // decides the text displayed.
                            Text("会员/订阅：${user.subscriptionStatus}")
                        }
                    }
                }

                // Each Surface is clickable across its full width, padding included, so a tap
                // anywhere in the row fires its callback; a Divider sits between rows but not
                // after the last one.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onNavigateToBasic),
                    ) {
                        Text(
                            text = "查看资料",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                    Divider()
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onNavigateToPassword),
                    ) {
                        Text(
                            text = "修改密码",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                    Divider()
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onNavigateToSecurity),
                    ) {
                        Text(
                            text = "安全与设备",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                    Divider()
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onNavigateToSubscription),
                    ) {
                        Text(
                            text = "订阅/绑定",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                    Divider()
                    // Only calls `onLogout`; this screen asks for no confirmation first.
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onLogout),
                    ) {
                        Text(
                            text = "退出登录",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
            }
            // Declared last in the Box, so the overlay draws on top of the card and rows, which
            // stay composed underneath it.
            if (state.loading) {
                LoadingOverlay()
            }
        }
    }
}
