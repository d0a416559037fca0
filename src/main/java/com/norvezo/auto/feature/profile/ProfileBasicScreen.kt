package com.norvezo.auto.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.norvezo.auto.core.ui.component.LoadingOverlay

/**
 * Phone and email are read-only here; tapping them opens the security centre.
 */
@Composable
fun ProfileBasicScreen(
    state: ProfileBasicUiState,
    onAction: (ProfileBasicAction) -> Unit,
    onBack: () -> Unit,
    onSecurityClick: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed. Clearing the message afterwards
    // returns the key to null, so the same text can be shown again on the next save.
    LaunchedEffect(state.snackbarMessage) {
        state.snackbarMessage?.let {
            snackbarHostState.showSnackbar(it)
            onAction(ProfileBasicAction.ClearSnackbar)
        }
    }

    Scaffold(
        topBar = { ProfileTopBar("基本资料", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The image and the fallback icon share one modifier, so both are 72dp circles
                // that open the source dialog.
                val avatarModifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .clickable { onAction(ProfileBasicAction.SelectAvatar) }
                // An empty URL shows the icon. A non-empty one may be a server URL or a local
                // content URI that has not been saved yet.
                if (state.avatarUrl.isNotEmpty()) {
                    AsyncImage(model = state.avatarUrl, contentDescription = "头像", modifier = avatarModifier)
                } else {
                    Icon(Icons.Default.AccountCircle, contentDescription = "头像", modifier = avatarModifier)
                }
                OutlinedTextField(
                    value = state.nickName,
                    onValueChange = { onAction(ProfileBasicAction.UpdateNickName(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("昵称") },
                    isError = state.nickNameError != null,
                    supportingText = state.nickNameError?.let { { Text(it) } },
                    singleLine = true,
                )
                // 下标即 sex 值
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The order must match GENDERS: 0 男, 1 女. 未知 at index 2 is saved as an empty
                    // gender.
                    listOf("男", "女", "未知").forEachIndexed { sex, label ->
                        FilterChip(
                            selected = state.sex == sex,
                            onClick = { onAction(ProfileBasicAction.UpdateSex(sex)) },
                            label = { Text(label) },
                        )
                    }
                }
                // An empty value shows 未绑定. The line stays tappable either way and leads to the
                // security centre.
                Text(
                    text = "手机号：${state.phone.ifEmpty { "未绑定" }}",
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onSecurityClick),
                )
                Text(
                    text = "邮箱：${state.email.ifEmpty { "未绑定" }}",
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onSecurityClick),
                )
                // The button is disabled while loading, so repeat taps cannot start a second save.
                Button(
                    onClick = { onAction(ProfileBasicAction.Save) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.loading,
                ) {
                    Text("保存")
                }
            }
            // It comes after the Column inside the Box, so it draws over the form.
            if (state.loading) {
                LoadingOverlay()
            }
        }
    }

    // Tapping outside the dialog sends DismissImageSourceDialog and closes it without choosing a
    // source.
    if (state.showImageSourceDialog) {
        AlertDialog(
            onDismissRequest = { onAction(ProfileBasicAction.DismissImageSourceDialog) },
            title = { Text("更换头像") },
            text = { ImageSourceOptions(onAction) },
            confirmButton = { DismissImageSourceDialogButton(onAction) },
        )
    }
}
