package com.norvezo.auto.profile

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.norvezo.auto.AppRule
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.mainActivityRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileBasicTest {
    /**
     * Order 0 makes AppRule start before the rule that launches MainActivity.
     */
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = mainActivityRule()

    private val userPrefs by lazy { PrefsModule.createUserPrefs(ApplicationProvider.getApplicationContext()) }

    private fun typeNickName(name: String) {
        // Clears before typing so the given name replaces the loaded one instead of adding to it;
        // an empty name leaves the field blank.
        compose.openProfile("查看资料")
        compose.onNodeWithText("昵称").performTextClearance()
        compose.onNodeWithText("昵称").performTextInput(name)
    }

    @Test
    fun savesNickNameAndSexButRefusesEmptyNickName() {
        typeNickName("")
        compose.onNodeWithText("保存").performScrollTo().performClick()
        compose.waitFor("昵称不能为空")
        // The empty name must never reach the server, so the seeded display name is still there.
        assertEquals("演示用户", app.server.account()["displayName"].asString)

        // The field is already blank from typeNickName(""), so this types exactly 新昵称.
        compose.onNodeWithText("昵称").performTextInput("新昵称")
        compose.onNodeWithText("女").performClick()
        compose.onNodeWithText("保存").performScrollTo().performClick()
        // sex 是缓存里最后写入的字段
        compose.waitUntil(5_000) { compose.waitForIdle(); userPrefs.sex == 1 }
        assertEquals("新昵称", userPrefs.nickname)
        assertEquals("新昵称", app.server.account()["displayName"].asString)
        // The server keeps the sex as text: choosing 女 sends Female, while the local cache holds
        // 1.
        assertEquals("Female", app.server.account()["gender"].asString)
    }

    @Test
    fun serverErrorKeepsCachedUser() {
        typeNickName("新昵称")
        // Nothing listens on port 1, so only this save fails; the profile was loaded before the
        // endpoint changed.
        System.setProperty("torvavik.endpoint", "http://127.0.0.1:1")
        compose.onNodeWithText("保存").performScrollTo().performClick()
        compose.waitFor("保存失败")
        // A failed save must leave the cached nickname at the seeded value.
        assertEquals("演示用户", userPrefs.nickname)
    }
}
