package com.norvezo.auto.feature.profile

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.data.repository.TorvavikAccountRepository

/**
 * Shows the cached user at once, then refreshes it from the account behind the stored token.
 */
@Composable
fun ProfileHomeRoute(
    navigateBasicInfo: () -> Unit,
    navigateChangePassword: () -> Unit,
    navigateSecurityCenter: () -> Unit,
    navigateSubscription: () -> Unit,
    onBack: () -> Unit,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current
    val userPrefs = remember { PrefsModule.createUserPrefs(context) }
    val repository = remember { TorvavikAccountRepository() }
    // Starts from the cache so the screen fills in immediately, before any request is made.
    var state by remember { mutableStateOf(userPrefs.toProfileUiState()) }
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(Unit) {
        // With no token, no request is made, the cached state stays and loading is never set.
        val token = TokenStore.getToken() ?: return@LaunchedEffect
        state = state.copy(loading = true)
        // Success builds a fresh ProfileUiState from the refreshed cache, so loading and
        // errorMessage take its defaults instead of the values set above.
        state = when (val result = repository.getCurrentAccount(token)) {
            is ApiResult.Success -> {
                userPrefs.cacheAccount(result.data)
                userPrefs.toProfileUiState()
            }
            is ApiResult.Failure -> state.copy(loading = false, errorMessage = result.message)
            is ApiResult.Error -> state.copy(loading = false, errorMessage = "获取账号失败")
        }
    }

    // errorMessage is never reset here, so an identical error arriving again does not show a
    // second time.
    LaunchedEffect(state.errorMessage) {
        state.errorMessage?.let { snackbarHostState.showSnackbar(it) }
    }

    Scaffold(
        topBar = { ProfileTopBar("个人中心", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        // Called directly: passed as the slot itself, the class's generated bridge is not the one
        // Scaffold invokes.
        ProfileHomeScreenContent(
            modifier = Modifier,
            state = state,
            onNavigateToBasic = navigateBasicInfo,
            onNavigateToPassword = navigateChangePassword,
            onNavigateToSecurity = navigateSecurityCenter,
            onNavigateToSubscription = navigateSubscription,
            onLogout = {
                TokenStore.clearToken()
                userPrefs.clear()
                onLogout()
            },
        ).invoke(paddingValues)
    }
}
