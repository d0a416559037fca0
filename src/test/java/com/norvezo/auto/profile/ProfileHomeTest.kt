package com.norvezo.auto.profile

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norvezo.auto.AppRule
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.mainActivityRule
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// 菜单不滚动：用手机常见的屏幕高度
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ProfileHomeTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = mainActivityRule()

    @Test
    fun showsAccountAndEachRowOpensItsScreen() {
        compose.openProfile()
        compose.onNodeWithText("昵称/用户名：演示用户").assertExists()
        // 菜单行 → 目标页上才有的文字
        listOf("查看资料" to "基本资料", "修改密码" to "确认新密码", "安全与设备" to "安全中心", "订阅/绑定" to "当前无订阅")
            .forEach { (row, mark) ->
                compose.onNodeWithText(row).performClick()
                compose.waitFor(mark)
                // Back must return to the profile home, marked by 退出登录, before the next row is
                // tried.
                compose.onNodeWithContentDescription("返回").performClick()
                compose.waitFor("退出登录")
            }
        // The subscription page is opened again to check that its only action is disabled.
        compose.onNodeWithText("订阅/绑定").performClick()
        compose.onNodeWithText("暂不可用").assertIsNotEnabled()
    }

    @Test
    fun logoutClearsTokenAndCachedUser() {
        compose.openProfile("退出登录")
        compose.waitFor("使用 Torvavik 登录")
        assertNull(TokenStore.getToken())
        // Logout has to clear both the token and the cached user profile.
        assertNull(PrefsModule.createUserPrefs(ApplicationProvider.getApplicationContext()).nickname)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun revokedTokenReturnsToLogin() {
        // Waiting for the home screen first means the tokens are revoked only after sign-in has
        // finished.
        compose.waitUntilAtLeastOneExists(hasContentDescription("头像"), 5_000)
        // The app keeps its stored token, but the server now answers every account request with
        // 401.
        app.server.revokeTokens()
        compose.onNodeWithContentDescription("头像").performClick()
        compose.waitFor("使用 Torvavik 登录")
        // A 401 must clear the stored token as well as showing the sign-in screen.
        assertNull(TokenStore.getToken())
    }
}
