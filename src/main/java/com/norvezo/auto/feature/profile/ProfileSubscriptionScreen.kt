package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvezo.auto.core.ui.component.LoadingOverlay

/**
 * Shows the current package name, or a no-subscription text when there is none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSubscriptionScreen(
    uiState: ProfileSubscriptionUiState,
    onNavigateBack: () -> Unit,
    onSubscriptionClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = ProfileSubscriptionScreenLambdas.title,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = ProfileSubscriptionScreenLambdas.backIcon)
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
                val subscription = uiState.subscription
                if (subscription == null) {
                    // The label is a RowScope extension, so it is invoked with this Row's scope.
                    ProfileSubscriptionScreenLambdas.noSubscriptionText(this)
                } else {
                    Text(subscription.packageDisplayName)
                }
            }
            // enabled is fixed to false, so this button never calls onSubscriptionClick.
            Button(
                onClick = onSubscriptionClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                content = ProfileSubscriptionScreenLambdas.unavailableButtonText,
            )
        }
        // It is drawn after the Column so it sits on top, and it does not get paddingValues.
        if (uiState.loading) {
            LoadingOverlay()
        }
    }
}
