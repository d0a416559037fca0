/*
 * Renders a cancel text button that sends ProfileBasicAction.DismissImageSourceDialog to the
 * caller's onAction callback when tapped.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvezo.auto.R

@Composable
internal fun DismissImageSourceDialogButton(onAction: (ProfileBasicAction) -> Unit) {
    TextButton(
        onClick = { onAction(ProfileBasicAction.DismissImageSourceDialog) }
    ) {
        // The label is read from string resources, so it follows the app's locale.
        Text(stringResource(R.string.cancel))
    }
}
