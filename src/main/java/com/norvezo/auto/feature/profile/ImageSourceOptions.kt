/*
 * Shows two text buttons stacked in a column, one per image source, each sending its own
 * ProfileBasicAction (gallery or camera) to the caller's onAction callback. It keeps no state and
 * only reports the choice.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvezo.auto.R

@Composable
internal fun ImageSourceOptions(onAction: (ProfileBasicAction) -> Unit) {
    // An 8 dp gap separates the two buttons vertically.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // fillMaxWidth stretches each button across the width the column is given.
        TextButton(
            onClick = { onAction(ProfileBasicAction.SelectFromGallery) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.select_from_gallery))
        }
        TextButton(
            onClick = { onAction(ProfileBasicAction.SelectFromCamera) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.select_from_camera))
        }
    }
}
