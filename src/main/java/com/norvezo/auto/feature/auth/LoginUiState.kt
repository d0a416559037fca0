/*
 * Login screen state: the keep-signed-in flag, loading progress and optional error.
 */
package com.norvezo.auto.feature.auth

data class LoginUiState(
    val keepSignedIn: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
