/*
 * Runs an OAuth sign-in through a separate WebView activity and feeds the resulting state to
 * LoginScreen. A login action builds a sign-in URL with the Torvavik client and starts
 * TorvavikWebViewActivity with that URL and the redirect scheme and host, then waits for its
 * result through an activity-result launcher. When the result is OK and carries a "code" extra, a
 * coroutine trades the code for an access token on the IO dispatcher, stores the token, then
 * fetches the account and caches its profile fields in UserPrefs. uiState is the one shared state,
 * and every step updates it by copying it to change isLoading, errorMessage or keepSignedIn.
 */
package com.norvezo.auto.feature.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.norvezo.auto.core.config.TorvavikAuthConfig
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.data.local.prefs.UserPrefs
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.torvavik.Torvavik
import org.torvavik.TorvavikConfig

@Composable
fun LoginRoute(
    onLoginSuccess: () -> Unit = {}
) {
    val context = LocalContext.current
    // The token exchange runs in this scope, which is tied to the composition, so it is cancelled
    // if LoginRoute leaves the screen.
    val scope = rememberCoroutineScope()

    // remember keeps one instance across recompositions, so the launcher callback and the actions
    // use the same prefs, repository and client.
    val userPrefs = remember {
        PrefsModule.createUserPrefs(context)
    }
    val torvavikAccountRepository = remember {
        TorvavikAccountRepository()
    }

    var uiState by remember {
        mutableStateOf(LoginUiState())
    }
    val torvavik = remember {
        Torvavik(
            TorvavikConfig(
                TorvavikAuthConfig.CLIENT_ID,
                TorvavikAuthConfig.ORGANIZATION_NAME,
                TorvavikAuthConfig.REDIRECT_URI,
                TorvavikAuthConfig.ENDPOINT,
                TorvavikAuthConfig.APP_NAME
            )
        )
    }

    // Must stay equal to the redirect URI given to TorvavikConfig. Its scheme "aurora" and host
    // "callback" are how the WebView screen spots the callback.
    val redirectUri = remember {
        Uri.parse(TorvavikAuthConfig.REDIRECT_URI)
    }

    /**
     * 统一处理 WebView 回调
     */
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // A cancelled or failed WebView result only stops the loading state and sets no
                // error, so backing out of the sign-in page leaves the screen ready to try again.
                uiState = uiState.copy(
                    isLoading = false
                )
                return@rememberLauncherForActivityResult
            }

            val authCode = result.data
                ?.getStringExtra("code")

            if (authCode.isNullOrBlank()) {
                // isNullOrBlank covers a missing result intent, a missing "code" extra and an
                // empty code, and all three give the same error.
                uiState = uiState.copy(
                    isLoading = false,
                    errorMessage = "统一授权登录失败：未获取到授权码"
                )
                return@rememberLauncherForActivityResult
            }

            scope.launch {
                uiState = uiState.copy(
                    isLoading = true,
                    errorMessage = null
                )

                try {
                    // The token request runs on Dispatchers.IO. A null response or a null
                    // accessToken passes through the safe calls as null.
                    val accessToken = withContext(Dispatchers.IO) {
                        torvavik
                            .requestOauthAccessToken(authCode)
                            ?.accessToken
                            ?.toString()
                    }
                    // takeIf turns both blank text and the literal text "null" into null, so
                    // either one leads to the missing-token error below.
                    val normalizedToken = accessToken?.takeIf {
                        it.isNotBlank() && it != "null"
                    }

                    if (normalizedToken.isNullOrBlank()) {
                        uiState = uiState.copy(
                            isLoading = false,
                            errorMessage = "统一授权登录失败：未获取到访问令牌"
                        )
                        return@launch
                    }

                    // The token is saved before the account lookup, so the user stays signed in
                    // even if the profile fetch fails. keepSignedIn is read from uiState at this
                    // point.
                    TokenStore.saveToken(
                        token = normalizedToken,
                        keepSignedIn = uiState.keepSignedIn
                    )

                    // The Failure and Error results do nothing, so login still succeeds and the
                    // profile fields cached earlier stay as they were.
                    when (
                        val accountResult = torvavikAccountRepository.getCurrentAccount(
                            accessToken = normalizedToken
                        )
                    ) {
                        is ApiResult.Success -> {
                            cacheTorvavikUser(
                                userPrefs = userPrefs,
                                userName = accountResult.data.name,
                                nickName = accountResult.data.displayName,
                                avatar = accountResult.data.avatar,
                                email = accountResult.data.email,
                                phone = accountResult.data.phone
                            )
                        }
                        is ApiResult.Failure -> Unit
                        is ApiResult.Error -> Unit
                    }

                    uiState = uiState.copy(
                        isLoading = false,
                        errorMessage = null
                    )

                    // This runs only after the token has been stored. It is inside the try, so an
                    // exception thrown by the callback is also shown as a login error.
                    onLoginSuccess()
                } catch (exception: Exception) {
                    // This catches exceptions from the token request, the token save and the
                    // account call. A null exception message shows up as "null" in the text.
                    uiState = uiState.copy(
                        isLoading = false,
                        errorMessage = "统一授权登录失败：${exception.message}"
                    )
                }
            }
        }
    )

    /**
     * UI Action
     */
    val onAction: (LoginAction) -> Unit = { action ->
        when (action) {
            is LoginAction.ToggleKeepSignedIn -> {
                // The toggle only changes the value passed to the next saveToken call. It does not
                // change a token that is already stored.
                uiState = uiState.copy(
                    keepSignedIn = !uiState.keepSignedIn
                )
            }

            is LoginAction.LoginWithTorvavik -> {
                try {
                    // Loading starts before the WebView opens. Only the launcher callback or the
                    // catch below turns it off again.
                    uiState = uiState.copy(
                        isLoading = true,
                        errorMessage = null
                    )

                    val authUrl = torvavik.getSignInUrl(TorvavikAuthConfig.SCOPE)

                    val intent = Intent(
                        context,
                        TorvavikWebViewActivity::class.java
                    ).apply {
                        putExtra(
                            TorvavikWebViewActivity.EXTRA_AUTH_URL,
                            authUrl
                        )

                        // orEmpty passes an empty string in place of null when the parsed URI has
                        // no scheme or host.
                        putExtra(
                            TorvavikWebViewActivity.EXTRA_REDIRECT_SCHEME,
                            redirectUri.scheme.orEmpty()
                        )

                        putExtra(
                            TorvavikWebViewActivity.EXTRA_REDIRECT_HOST,
                            redirectUri.host.orEmpty()
                        )
                    }

                    // The result of this launch comes back to the onResult callback of the
                    // launcher above.
                    launcher.launch(intent)
                } catch (exception: Exception) {
                    uiState = uiState.copy(
                        isLoading = false,
                        errorMessage = "统一授权登录初始化失败：${exception.message}"
                    )
                }
            }
        }
    }

    LoginScreen(
        uiState = uiState,
        onAction = onAction
    )
}

/**
 * Overwrites all five fields, including with empty or null values from the account.
 */
private fun cacheTorvavikUser(
    userPrefs: UserPrefs,
    userName: String,
    nickName: String,
    avatar: String?,
    email: String?,
    phone: String?
) {
    userPrefs.userName = userName
    userPrefs.nickname = nickName
    userPrefs.avatarUrl = avatar
    userPrefs.email = email
    userPrefs.phone = phone
}
