/*
 * Immutable state for a password-change form: three password fields, each with a visibility flag
 * and a nullable error, plus loading and a general error message.
 */
package com.norvezo.auto.feature.profile

data class ProfilePasswordUiState(
    val oldPassword: String = "",
    val oldPasswordVisible: Boolean = false,
    val newPassword: String = "",
    val newPasswordVisible: Boolean = false,
    val confirmNewPassword: String = "",
    val confirmNewPasswordVisible: Boolean = false,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val oldPasswordError: String? = null,
    val newPasswordError: String? = null,
    val confirmNewPasswordError: String? = null
)
