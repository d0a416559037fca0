package com.norvezo.auto.feature.overlay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Shared composable lambda for the top control panel: stop icon. */
internal object TopControlPanelOverlayLambdas {
    /**
     * White-tinted stop icon with a null content description, so any spoken label must come from
     * the enclosing control.
     */
    val stopIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Stop, contentDescription = null, tint = Color.White)
    }
}
