package com.norvezo.auto.profile

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.norvezo.auto.MainActivity

typealias AppCompose = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * substring defaults to false, so the whole node text must match; gives up after five seconds.
 */
@OptIn(ExperimentalTestApi::class)
fun AppCompose.waitFor(text: String, substring: Boolean = false) =
    waitUntilAtLeastOneExists(hasText(text, substring), 5_000)

/** Home → avatar button → profile home with the account loaded, then the given menu row. */
@OptIn(ExperimentalTestApi::class)
fun AppCompose.openProfile(row: String? = null) {
    waitUntilAtLeastOneExists(hasContentDescription("头像"), 5_000)
    onNodeWithContentDescription("头像").performClick()
    // This line appears only once the account has loaded, so a row clicked next acts on loaded
    // data.
    waitFor("邮箱：demo@example.com")
    // With no row the profile home stays open.
    row?.let { onNodeWithText(it).performClick() }
    waitForIdle()
}
