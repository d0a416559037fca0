/*
 * Immutable security-screen state: phone and email flags with nullable values, loading, error and
 * snackbar messages, plus the dialog's visibility, nullable type and entered text.
 */
package com.norvezo.auto.feature.profile

data class ProfileSecurityUiState(
    val hasPhone: Boolean = false,
    val hasEmail: Boolean = false,
    val phone: String? = null,
    val email: String? = null,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val snackbarMessage: String? = null,
    val showDialog: Boolean = false,
    val dialogType: SecurityDialogType? = null,
    val dialogValue: String = ""
)
