/*
 * Draws the 40 dp avatar in the profile button. It loads the remote image from the auth state's
 * avatar URL when one is set, and uses the stock account icon otherwise.
 */
package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
internal fun HomeScreenAvatarContent(state: HomeUiState) {
    // Only an empty string picks the icon. Any other URL, even one made only of spaces, goes to
    // AsyncImage.
    if (state.auth.avatarUrl.isNotEmpty()) {
        // Clipping to CircleShape keeps a square photo round, matching the icon's outline.
        AsyncImage(
            model = state.auth.avatarUrl,
            contentDescription = "头像",
            modifier = Modifier.size(40.dp).clip(CircleShape),
        )
    } else {
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = "头像",
            modifier = Modifier.size(40.dp),
        )
    }
}
