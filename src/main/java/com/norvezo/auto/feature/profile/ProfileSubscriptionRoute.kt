/*
 * Shows the subscription screen, passing both navigation callbacks through unchanged and supplying
 * a state remembered across recompositions.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun ProfileSubscriptionRoute(
    onNavigateBack: () -> Unit,
    onSubscriptionClick: () -> Unit = {}
) {
    // Starts with no subscription and loading off; this function never writes the state
    // afterwards.
    val uiState by remember { mutableStateOf(ProfileSubscriptionUiState(subscription = null, loading = false)) }
    ProfileSubscriptionScreen(
        uiState = uiState,
        onNavigateBack = onNavigateBack,
        onSubscriptionClick = onSubscriptionClick,
    )
}
