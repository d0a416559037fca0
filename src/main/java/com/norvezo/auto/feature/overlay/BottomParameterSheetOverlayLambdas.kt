package com.norvezo.auto.feature.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared composable lambdas for the bottom parameter sheet: close icon and save button label. */
internal object BottomParameterSheetOverlayLambdas {
    /**
     * Close icon with no content description, so accessibility services announce nothing for it;
     * the surrounding button must carry any label.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }

    /**
     * RowScope receiver lets this serve as a button's content slot; the label is fixed Chinese
     * text.
     */
    val saveButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "保存此点设置",
        )
    }
}
