/*
 * Stores the back arrow as a single composable lambda in an object, so it is shared rather than
 * rebuilt; accessibility services read its description.
 */
package com.norvezo.auto.feature.staticpage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object StaticPageScreenLambdas {
    // Back navigation icon
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
    }
}
