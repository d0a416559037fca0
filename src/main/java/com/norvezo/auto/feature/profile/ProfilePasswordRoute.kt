/*
 * Runs a change-password form as a Compose route: it keeps one remembered UI state, edits it
 * through handleAction, and passes a snapshot to ProfilePasswordScreen. Each field edit updates
 * its value and sets that field's error right away. Save checks every field again and, only when
 * all pass, starts updatePassword in the composition's coroutine scope. updatePassword reads the
 * stored token, calls the repository, and either clears the form and navigates back or writes an
 * error message.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import kotlinx.coroutines.launch

@Composable
fun ProfilePasswordRoute(
    onNavigateBack: () -> Unit
) {
    // Every change replaces the whole state with a copy, so writing state.value is what triggers
    // recomposition.
    val state = remember { mutableStateOf(ProfilePasswordUiState()) }
    val scope = rememberCoroutineScope()
    // Created once and kept across recompositions, so every save goes through the same repository
    // instance.
    val repository = remember { TorvavikAccountRepository() }

    fun validateOldPassword(password: String): String? {
        if (password.isEmpty()) return "旧密码不能为空"
        return null
    }

    fun validateNewPassword(password: String): String? {
        if (password.isEmpty()) return "新密码不能为空"
        // The range is inclusive: a 5-character password fails and a 20-character one passes.
        if (password.length !in 6..20) return "密码长度 6-20"
        // The class rejects the six characters named in the message; the backslash is escaped
        // twice, once for Kotlin and once for the regex.
        if (password.contains(Regex("[<>\"'\\\\|]"))) return "密码不能包含 < > \" ' \\ |"
        return null
    }

    suspend fun updatePassword() {
        val token = TokenStore.getToken()
        // With no token, nothing is sent, and loading is reset so the form is usable again.
        if (token.isNullOrBlank()) {
            state.value = state.value.copy(loading = false, errorMessage = "未登录")
            return
        }
        val oldPwd = state.value.oldPassword
        val newPwd = state.value.newPassword
        when (val result = repository.setPassword(token, oldPwd, newPwd)) {
            is ApiResult.Success -> {
                // All three password fields are cleared before leaving, so no typed password stays
                // in the state.
                state.value = state.value.copy(
                    loading = false,
                    errorMessage = null,
                    oldPassword = "",
                    newPassword = "",
                    confirmNewPassword = ""
                )
                onNavigateBack()
            }

            is ApiResult.Failure -> {
                state.value = state.value.copy(loading = false, errorMessage = result.message)
                // The general message is set first; if it mentions the old password in either
                // language, the old-password field is also flagged.
                if (result.message.contains("oldPassword", ignoreCase = true) || 
                    result.message.contains("旧密码", ignoreCase = true)) {
                    state.value = state.value.copy(oldPasswordError = "旧密码不正确")
                }
            }

            is ApiResult.Error -> {
                // Error carries no message that is read here, so a fixed text is shown.
                state.value = state.value.copy(loading = false, errorMessage = "修改密码失败")
            }
        }
    }

    fun handleAction(action: ProfilePasswordAction) {
        when (action) {
            is ProfilePasswordAction.UpdateOldPassword -> {
                val error = validateOldPassword(action.password)
                state.value = state.value.copy(
                    oldPassword = action.password,
                    oldPasswordError = error
                )
            }

            is ProfilePasswordAction.ToggleOldPasswordVisibility -> {
                state.value = state.value.copy(
                    oldPasswordVisible = !state.value.oldPasswordVisible
                )
            }

            is ProfilePasswordAction.UpdateNewPassword -> {
                val error = validateNewPassword(action.password)
                // A mismatch is flagged only after the confirm field has text, so typing "abc123"
                // with confirm empty shows no mismatch yet.
                val confirmError = if (state.value.confirmNewPassword.isNotEmpty() && 
                                       action.password != state.value.confirmNewPassword) {
                    "两次密码不一致"
                } else null
                val samePwdError = if (action.password == state.value.oldPassword) {
                    "新密码不能与旧密码相同"
                } else null
                state.value = state.value.copy(
                    newPassword = action.password,
                    newPasswordError = error,
                    confirmNewPasswordError = confirmError,
                    oldPasswordError = samePwdError
                )
            }

            is ProfilePasswordAction.ToggleNewPasswordVisibility -> {
                state.value = state.value.copy(
                    newPasswordVisible = !state.value.newPasswordVisible
                )
            }

            is ProfilePasswordAction.UpdateConfirmNewPassword -> {
                // This compares against the current new password, so with new "abc123", confirm
                // "abc12" gets the mismatch error.
                val error = if (action.password != state.value.newPassword) "两次密码不一致" else null
                state.value = state.value.copy(
                    confirmNewPassword = action.password,
                    confirmNewPasswordError = error
                )
            }

            is ProfilePasswordAction.ToggleConfirmNewPasswordVisibility -> {
                state.value = state.value.copy(
                    confirmNewPasswordVisible = !state.value.confirmNewPasswordVisible
                )
            }

            ProfilePasswordAction.Save -> {
                // Edit checks run only on fields the user touched, so Save checks all fields
                // again, including empty ones.
                val oldError = validateOldPassword(state.value.oldPassword)
                val newError = validateNewPassword(state.value.newPassword)
                val confirmError = if (state.value.confirmNewPassword != state.value.newPassword) {
                    "两次密码不一致"
                } else null
                val samePwdError = if (state.value.newPassword == state.value.oldPassword) {
                    "新密码不能与旧密码相同"
                } else null
                state.value = state.value.copy(
                    oldPasswordError = oldError ?: samePwdError,
                    newPasswordError = newError,
                    confirmNewPasswordError = confirmError
                )
                // Any error stops here, before a network call is made.
                if (oldError != null || newError != null || confirmError != null || samePwdError != null) {
                    return
                }
                // The scope is tied to this composition, so leaving the route cancels a request
                // that is still running.
                scope.launch {
                    // loading is set inside the coroutine, and every branch of updatePassword
                    // resets it to false.
                    state.value = state.value.copy(loading = true, errorMessage = null)
                    updatePassword()
                }
            }
        }
    }

    // The screen gets a read-only snapshot, and all its edits come back through handleAction.
    ProfilePasswordScreen(
        state = state.value,
        onAction = ::handleAction,
        onBack = onNavigateBack
    )
}
