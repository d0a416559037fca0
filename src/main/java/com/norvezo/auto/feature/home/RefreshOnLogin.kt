/*
 * Writes fresh permission status into the shared home state, then refreshes the Torvavik profile
 * only when that updated state shows a logged-in user.
 */
package com.norvezo.auto.feature.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.norvezo.auto.data.local.prefs.UserPrefs
import com.norvezo.auto.data.repository.TorvavikAccountRepository

internal suspend fun refreshOnLogin(
    context: Context,
    state: MutableState<HomeUiState>,
    torvavikRepository: TorvavikAccountRepository,
    userPrefs: UserPrefs
) {
    refreshPermissions(
        context = context,
        currentState = state.value,
        updateState = { state.value = it }
    )
    // Reads state.value after the callback has written it, so the login check sees the refreshed
    // state.
    if (state.value.auth.isLoggedIn) {
        refreshTorvavikProfile(torvavikRepository, userPrefs, state)
    }
}
