package com.norvezo.auto.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.data.repository.TorvavikAccount
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import kotlinx.coroutines.launch

/**
 * Loads the account when first composed, then binds, edits or unbinds the phone and email through
 * the same request path.
 */
@Composable
fun ProfileSecurityRoute(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val userPrefs = remember { PrefsModule.createUserPrefs(context) }
    val repository = remember { TorvavikAccountRepository() }
    var state by remember { mutableStateOf(ProfileSecurityUiState()) }

    // An empty string counts as unbound, which is what sending "" on unbind produces.
    fun showAccount(account: TorvavikAccount) {
        state = state.copy(
            loading = false,
            hasPhone = !account.phone.isNullOrEmpty(),
            hasEmail = !account.email.isNullOrEmpty(),
            phone = account.phone,
            email = account.email,
        )
    }

    /**
     * Runs one account call; success shows and caches the account, any other result goes to the
     * snackbar. A null phone or email leaves that field unchanged.
     */
    fun request(successMessage: String?, phone: String? = null, email: String? = null) {
        val token = TokenStore.getToken()
        if (token.isNullOrBlank()) {
            state = state.copy(snackbarMessage = "未登录")
            return
        }
        scope.launch {
            state = state.copy(loading = true)
            // Only a call with both values null is a read. For example, submitting an empty phone
            // in the dialog sends phone = "", the same as unbinding.
            val result = if (phone == null && email == null) {
                repository.getCurrentAccount(token)
            } else {
                // Gender is sent as null here. This screen only changes phone or email.
                repository.updateCurrentAccount(token, email = email, phone = phone, gender = null)
            }
            when (result) {
                is ApiResult.Success -> {
                    // The cache is written before the fields are shown. showAccount also clears
                    // loading.
                    userPrefs.cacheAccount(result.data)
                    showAccount(result.data)
                    // Loading passes a null message, so the initial read shows no snackbar.
                    state = state.copy(snackbarMessage = successMessage)
                }
                is ApiResult.Failure -> state = state.copy(loading = false, snackbarMessage = result.message)
                is ApiResult.Error -> state = state.copy(loading = false, snackbarMessage = "网络错误")
            }
        }
    }

    fun handleAction(action: ProfileSecurityAction) {
        when (action) {
            ProfileSecurityAction.LoadSecurityStatus -> request(successMessage = null)
            ProfileSecurityAction.EditPhone -> state = state.copy(
                showDialog = true,
                dialogType = SecurityDialogType.EDIT_PHONE,
                dialogValue = state.phone.orEmpty(),
            )
            ProfileSecurityAction.EditEmail -> state = state.copy(
                showDialog = true,
                dialogType = SecurityDialogType.EDIT_EMAIL,
                dialogValue = state.email.orEmpty(),
            )
            ProfileSecurityAction.UnbindPhone -> request("手机号已解绑", phone = "")
            ProfileSecurityAction.UnbindEmail -> request("邮箱已解绑", email = "")
            ProfileSecurityAction.SubmitDialog -> {
                // Value and type are read before the reset below, because the reset clears both.
                val value = state.dialogValue
                val type = state.dialogType
                state = state.copy(showDialog = false, dialogType = null, dialogValue = "")
                when (type) {
                    SecurityDialogType.EDIT_PHONE -> request("手机号已保存", phone = value)
                    SecurityDialogType.EDIT_EMAIL -> request("邮箱已保存", email = value)
                    // With no type set, the dialog just closes and no request is made.
                    null -> Unit
                }
            }
            ProfileSecurityAction.HideDialog -> state = state.copy(showDialog = false, dialogType = null, dialogValue = "")
            is ProfileSecurityAction.UpdateDialogValue -> state = state.copy(dialogValue = action.value)
            is ProfileSecurityAction.ShowSnackbar -> state = state.copy(snackbarMessage = action.message)
            ProfileSecurityAction.ClearSnackbar -> state = state.copy(snackbarMessage = null)
        }
    }

    // Keyed on Unit, so it loads only once while this route stays in composition.
    LaunchedEffect(Unit) {
        handleAction(ProfileSecurityAction.LoadSecurityStatus)
    }

    ProfileSecurityScreen(
        state = state,
        onAction = ::handleAction,
        onBack = onBack,
    )
}
