package com.norvezo.auto

import androidx.compose.runtime.Composable
import com.norvezo.auto.core.ui.theme.AppTheme
import com.norvezo.auto.navigation.AppNavHost

@Composable
fun App() {
    AppTheme {
        AppNavHost()
    }
}
