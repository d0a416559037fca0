/*
 * Looks up the fixed content for pageType and passes it, with the back callback, to
 * StaticPageScreen.
 */
package com.norvezo.auto.feature.staticpage

import androidx.compose.runtime.Composable

@Composable
fun StaticPageRoute(
    pageType: StaticPageType,
    onNavigateBack: () -> Unit,
) {
    StaticPageScreen(
        content = StaticPageContents.get(pageType),
        onNavigateBack = onNavigateBack,
    )
}
