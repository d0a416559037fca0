/*
 * Supplies white, unlabeled Material icons as composable lambdas; because they are vals on an
 * object, each lambda is created once and every caller reuses the same instance.
 */
package com.norvezo.auto.feature.overlay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Shared composable lambdas for the left icon bar: play, add and remove icons. */
internal object LeftIconBarOverlayLambdas {
    /**
     * With a null content description, accessibility services skip this icon, so any spoken label
     * has to come from the surrounding control.
     */
    val playIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null, tint = Color.White)
    }

    val addIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Add, contentDescription = null, tint = Color.White)
    }

    val removeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Remove, contentDescription = null, tint = Color.White)
    }
}
