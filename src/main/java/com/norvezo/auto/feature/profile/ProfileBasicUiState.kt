/*
 * Immutable snapshot of the basic profile screen, changed only by building a new instance. The
 * three nullable message fields are null when no message is set.
 */
package com.norvezo.auto.feature.profile

data class ProfileBasicUiState(
    val avatarUrl: String = "",
    val nickName: String = "",
    val phone: String = "",
    val email: String = "",
    val sex: Int = 2,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val nickNameError: String? = null,
    val snackbarMessage: String? = null,
    val showImageSourceDialog: Boolean = false
)
