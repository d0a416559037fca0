package com.norvezo.auto.profile

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvezo.auto.AppRule
import com.norvezo.auto.feature.staticpage.StaticPageContents
import com.norvezo.auto.feature.staticpage.StaticPageType
import com.norvezo.auto.mainActivityRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticPageTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = mainActivityRule()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun eachHomeMenuPageShowsItsTextAndGoesBack() {
        mapOf(
            "设置" to StaticPageType.SETTINGS, "故障诊断" to StaticPageType.TROUBLESHOOT,
            "帮助" to StaticPageType.HELP, "关于" to StaticPageType.ABOUT,
            "隐私政策" to StaticPageType.PRIVACY, "用户协议" to StaticPageType.AGREEMENT,
        ).forEach { (item, type) ->
            compose.waitUntilAtLeastOneExists(hasContentDescription("更多"), 5_000)
            // Each pass starts from the home screen, where 更多 opens the menu.
            compose.onNodeWithContentDescription("更多").performClick()
            compose.onNodeWithText(item).performClick()
            // Expected text comes from the same StaticPageContents the app shows, so content edits
            // need no test change.
            val page = StaticPageContents.get(type)
            compose.waitFor(page.title)
            // The whole body must be one node's text to be found.
            compose.onNodeWithText(page.body).assertExists()
            // Going back to home is needed before the next menu item can be reached.
            compose.onNodeWithContentDescription("返回").performClick()
        }
    }
}
