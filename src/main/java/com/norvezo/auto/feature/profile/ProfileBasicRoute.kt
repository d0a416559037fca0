package com.norvezo.auto.feature.profile

import android.Manifest
import android.content.pm.PackageManager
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
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import java.io.File
import kotlinx.coroutines.launch

/**
 * Edits the nickname, sex and avatar. The state starts from the cached user, and only a successful
 * save writes back to the cache.
 */
@Composable
fun ProfileBasicRoute(
    onBack: () -> Unit,
    navigateSecurityCenter: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val userPrefs = remember { PrefsModule.createUserPrefs(context) }
    val repository = remember { TorvavikAccountRepository() }
    var state by remember {
        mutableStateOf(
            ProfileBasicUiState(
                avatarUrl = userPrefs.avatarUrl.orEmpty(),
                nickName = userPrefs.nickname.orEmpty(),
                phone = userPrefs.phone.orEmpty(),
                email = userPrefs.email.orEmpty(),
                sex = userPrefs.sex ?: 2,
            )
        )
    }

    // 相机照片写入 cacheDir/images/，经 FileProvider 交给相机应用（首次拍照时才创建）
    val cameraUri by remember {
        // The launch call and the result callback read this one remembered instance, so the saved
        // photo is looked for at the same URI the camera was given.
        lazy {
            // The file name is fixed, so each new photo overwrites the previous one.
            val file = File(context.cacheDir, "images/avatar.jpg").apply { parentFile?.mkdirs() }
            // The authority must match a declared FileProvider whose paths cover cacheDir/images,
            // or getUriForFile throws.
            FileProvider.getUriForFile(context, "com.norvezo.auto.fileprovider", file)
        }
    }
    // A cancelled pick gives null and leaves the avatar as it was. The picked URI is only sent
    // when Save runs.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) state = state.copy(avatarUrl = uri.toString())
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) state = state.copy(avatarUrl = cameraUri.toString())
    }
    // A denial ends here with no message. Only a grant goes on to the camera.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(cameraUri)
    }

    // The token is checked before launching, so a logged-out user gets a message and never sees
    // the loading state.
    fun save() {
        val token = TokenStore.getToken()
        if (token.isNullOrBlank()) {
            state = state.copy(snackbarMessage = "未登录")
            return
        }
        scope.launch {
            state = state.copy(loading = true)
            // Email and phone are sent as null because this screen shows them read-only. An empty
            // avatar is also sent as null.
            val result = repository.updateCurrentAccount(
                token,
                displayName = state.nickName,
                email = null,
                phone = null,
                gender = sexToGender(state.sex),
                avatar = state.avatarUrl.ifEmpty { null },
            )
            // state is read again after the call returns, so edits made while the request was
            // running are kept in the copy.
            state = when (result) {
                is ApiResult.Success -> {
                    // The cache is written only on success, so a failed save leaves the cached
                    // user unchanged.
                    userPrefs.cacheAccount(result.data)
                    state.copy(loading = false, snackbarMessage = "保存成功")
                }
                is ApiResult.Failure -> state.copy(loading = false, snackbarMessage = "保存失败：${result.message}")
                is ApiResult.Error -> state.copy(loading = false, snackbarMessage = "保存失败")
            }
        }
    }

    fun handleAction(action: ProfileBasicAction) {
        when (action) {
            is ProfileBasicAction.UpdateNickName -> state = state.copy(
                nickName = action.nickName,
                nickNameError = if (action.nickName.isBlank()) "昵称不能为空" else null,
            )
            is ProfileBasicAction.UpdateSex -> state = state.copy(sex = action.sex)
            ProfileBasicAction.SelectAvatar -> state = state.copy(showImageSourceDialog = true)
            ProfileBasicAction.SelectFromGallery -> {
                // The dialog is closed before the picker opens, so it is not showing when the user
                // comes back.
                state = state.copy(showImageSourceDialog = false)
                galleryLauncher.launch("image/*")
            }
            ProfileBasicAction.SelectFromCamera -> {
                state = state.copy(showImageSourceDialog = false)
                // If the permission is already granted, the camera opens directly without a
                // prompt.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraLauncher.launch(cameraUri)
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            ProfileBasicAction.DismissImageSourceDialog -> state = state.copy(showImageSourceDialog = false)
            ProfileBasicAction.Save -> {
                // Blank is checked again here, so Save is refused even if the nickname field was
                // never edited.
                if (state.nickName.isBlank()) {
                    state = state.copy(nickNameError = "昵称不能为空")
                } else {
                    save()
                }
            }
            ProfileBasicAction.ClearSnackbar -> state = state.copy(snackbarMessage = null)
        }
    }

    ProfileBasicScreen(
        state = state,
        onAction = ::handleAction,
        onBack = onBack,
        onSecurityClick = navigateSecurityCenter,
    )
}
