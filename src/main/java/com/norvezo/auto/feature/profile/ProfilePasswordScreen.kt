package com.norvezo.auto.feature.profile

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * errorMessage is shown in the form's snackbar each time it changes to a non-null value.
 */
@Composable
fun ProfilePasswordScreen(
    state: ProfilePasswordUiState,
    onAction: (ProfilePasswordAction) -> Unit,
    onBack: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()

    // Nothing resets errorMessage on this screen, so the same error repeated is not shown again.
    LaunchedEffect(state.errorMessage) {
        state.errorMessage?.let { snackbarHostState.showSnackbar(it) }
    }

    // This Scaffold has no snackbarHost. The host state is passed to the content instead.
    Scaffold(
        topBar = { ProfileTopBar("修改密码", onBack) },
    ) { paddingValues ->
        ProfilePasswordScreenContent(
            paddingValues = paddingValues,
            modifier = Modifier,
            scrollState = scrollState,
            state = state,
            snackbarHostState = snackbarHostState,
            onAction = onAction,
        )
    }
}
