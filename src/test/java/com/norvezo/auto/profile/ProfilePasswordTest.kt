package com.norvezo.auto.profile

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.norvezo.auto.AppRule
import com.norvezo.auto.mainActivityRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// 保存按钮不被提示条遮住：用手机常见的屏幕高度
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ProfilePasswordTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = mainActivityRule()

    /**
     * Replacement, not input, so each call overwrites whatever the field held.
     */
    private fun type(field: String, value: String) = compose.onNodeWithText(field).performTextReplacement(value)

    private fun shows(message: String) = compose.onNodeWithText(message).assertExists()

    private fun save() = compose.onNodeWithText("保存").performScrollTo().performClick()

    @Test
    fun validationRulesBlockSave() {
        compose.openProfile("修改密码")
        // An untouched form must show both empty-field messages at once.
        save()
        shows("旧密码不能为空")
        shows("新密码不能为空")
        // Five characters is under the 6-20 length rule.
        type("新密码", "12345")
        shows("密码长度 6-20")
        // < is one of the refused characters.
        type("新密码", "abc<def")
        shows("密码不能包含 < > \" ' \\ |")
        type("旧密码", "demo123")
        type("新密码", "demo123")
        shows("新密码不能与旧密码相同")
        type("新密码", "newpass1")
        // newpass1 and newpass2 differ only in the last character, enough to fail the match.
        type("确认新密码", "newpass2")
        shows("两次密码不一致")
        save()
        compose.waitForIdle()
        // The mismatch is still present, so the save must not change the server password.
        assertEquals("demo123", app.server.password)
    }

    @Test
    fun wrongOldPasswordIsReportedAndRightOneChangesIt() {
        compose.openProfile("修改密码")
        type("旧密码", "wrong12")
        type("新密码", "newpass1")
        type("确认新密码", "newpass1")
        save()
        compose.waitFor("旧密码不正确")
        assertEquals("demo123", app.server.password)

        // Only the old password is retyped; both new fields still hold newpass1.
        type("旧密码", "demo123")
        save()
        // A successful change returns to the profile home.
        compose.waitFor("退出登录")
        assertEquals("newpass1", app.server.password)
    }
}
