package com.norvezo.auto.feature.staticpage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows the title in the top bar and the body as one scrolling text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StaticPageScreen(
    content: StaticPageContent,
    onNavigateBack: () -> Unit,
) {
    // paddingValues is applied before verticalScroll to keep the text below the bar. The 16dp
    // after it pads the scrolled content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(content.title) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = StaticPageScreenLambdas.backIcon)
                },
            )
        },
    ) { paddingValues ->
        Text(
            text = content.body,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        )
    }
}
