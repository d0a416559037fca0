package com.norvezo.auto.feature.home

import androidx.compose.runtime.MutableState
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.UserPrefs
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import com.norvezo.auto.feature.profile.cacheAccount

/**
 * Reads the account behind the stored token into UserPrefs and state.auth; failures keep the
 * cached values (a 401 is handled by the repository).
 */
internal suspend fun refreshTorvavikProfile(
    repository: TorvavikAccountRepository,
    userPrefs: UserPrefs,
    state: MutableState<HomeUiState>
) {
    val token = TokenStore.getToken() ?: return
    val result = repository.getCurrentAccount(token)
    if (result is ApiResult.Success) {
        userPrefs.cacheAccount(result.data)
        state.value = state.value.copy(
            auth = state.value.auth.copy(nickName = result.data.displayName, avatarUrl = result.data.avatar.orEmpty())
        )
    }
}
