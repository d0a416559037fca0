package com.norvezo.auto.profile

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.norvezo.auto.AppRule
import com.norvezo.auto.mainActivityRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileSecurityTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = mainActivityRule()

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Waits until the server's [key] is [value] and the screen shows it. */
    private fun serverHas(key: String, value: String, shown: String) {
        // waitForIdle inside the poll lets the app's request and screen update run; the server
        // value is checked before the text.
        compose.waitUntil(5_000) { compose.waitForIdle(); app.server.account()[key].asString == value }
        compose.waitFor(shown)
    }

    private fun submit(label: String, value: String) {
        compose.onNodeWithText(label).performTextReplacement(value)
        // 确定 confirms the dialog the preceding click opened.
        click("确定")
    }

    @Test
    fun bindEditAndUnbindFollowOnServer() {
        compose.openProfile("安全与设备")
        // The seeded phone number, so unbinding comes first and the bind button then appears.
        compose.waitFor("手机号：13800000000")
        click("解绑手机号")
        // Unbinding stores an empty string on the server, shown as 未绑定.
        serverHas("phone", "", "手机号：未绑定")
        click("绑定手机号")
        submit("手机号", "13900000000")
        serverHas("phone", "13900000000", "手机号：13900000000")
        click("修改邮箱")
        submit("邮箱", "new@example.com")
        serverHas("email", "new@example.com", "邮箱：new@example.com")
        click("解绑邮箱")
        serverHas("email", "", "邮箱：未绑定")
    }
}
