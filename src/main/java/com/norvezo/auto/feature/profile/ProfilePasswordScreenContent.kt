/*
 * Renders a password-change form with fields for the old password, the new password and its
 * confirmation, plus a rule hint and a save button, all from one ProfilePasswordUiState snapshot.
 * The composable holds no state of its own. Each keystroke, visibility toggle and save tap becomes
 * a ProfilePasswordAction passed to onAction, and the caller must feed an updated state back for
 * the screen to change. While state.loading is true, every input and the button are disabled and a
 * loading overlay covers the form. The caller owns the snackbar host state, so it decides which
 * messages appear.
 */
package com.norvezo.auto.feature.profile

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.norvezo.auto.core.ui.component.LoadingOverlay

/**
 * Text fields are controlled: a field shows only state's value, so typing has no visible effect
 * unless the handler of the Update actions writes the new text back into state.
 */
@Composable
internal fun ProfilePasswordScreenContent(
    paddingValues: PaddingValues,
    modifier: Modifier,
    scrollState: ScrollState,
    state: ProfilePasswordUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ProfilePasswordAction) -> Unit,
) {
    // Children of the Box are drawn in order, so the overlay sits above the form and the snackbar
    // sits above both.
    Box(modifier = modifier.fillMaxSize()) {
        // Because imePadding and both paddings come after verticalScroll, they pad the scrolled
        // content rather than the viewport. The keyboard inset therefore adds room at the bottom,
        // letting the lower fields scroll above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .imePadding()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The spacedBy arrangement adds another 16dp gap after this spacer. The first field
            // therefore starts 16dp padding + 16dp spacer + 16dp gap = 48dp below paddingValues.
            Spacer(modifier = Modifier.height(16.dp))

            OutlinedTextField(
                value = state.oldPassword,
                onValueChange = { onAction(ProfilePasswordAction.UpdateOldPassword(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("旧密码") },
                visualTransformation = if (state.oldPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    IconButton(onClick = { onAction(ProfilePasswordAction.ToggleOldPasswordVisibility) }) {
                        Icon(
                            imageVector = if (state.oldPasswordVisible) {
                                Icons.Filled.VisibilityOff
                            } else {
                                Icons.Filled.Visibility
                            },
                            contentDescription = if (state.oldPasswordVisible) "隐藏密码" else "显示密码",
                        )
                    }
                },
                isError = state.oldPasswordError != null,
                supportingText = state.oldPasswordError?.let { { Text(it) } },
                enabled = !state.loading,
                singleLine = true,
            )

            // This follows the old-password field's pattern, using the new-password value,
            // visibility flag and error.
            OutlinedTextField(
                value = state.newPassword,
                onValueChange = { onAction(ProfilePasswordAction.UpdateNewPassword(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("新密码") },
                visualTransformation = if (state.newPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    IconButton(onClick = { onAction(ProfilePasswordAction.ToggleNewPasswordVisibility) }) {
                        Icon(
                            imageVector = if (state.newPasswordVisible) {
                                Icons.Filled.VisibilityOff
                            } else {
                                Icons.Filled.Visibility
                            },
                            contentDescription = if (state.newPasswordVisible) "隐藏密码" else "显示密码",
                        )
                    }
                },
                isError = state.newPasswordError != null,
                supportingText = state.newPasswordError?.let { { Text(it) } },
                enabled = !state.loading,
                singleLine = true,
            )

            // Nothing here compares this value with newPassword. Any mismatch appears only through
            // confirmNewPasswordError in state.
            OutlinedTextField(
                value = state.confirmNewPassword,
                onValueChange = { onAction(ProfilePasswordAction.UpdateConfirmNewPassword(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("确认新密码") },
                visualTransformation = if (state.confirmNewPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    IconButton(onClick = { onAction(ProfilePasswordAction.ToggleConfirmNewPasswordVisibility) }) {
                        Icon(
                            imageVector = if (state.confirmNewPasswordVisible) {
                                Icons.Filled.VisibilityOff
                            } else {
                                Icons.Filled.Visibility
                            },
                            contentDescription = if (state.confirmNewPasswordVisible) "隐藏密码" else "显示密码",
                        )
                    }
                },
                isError = state.confirmNewPasswordError != null,
                supportingText = state.confirmNewPasswordError?.let { { Text(it) } },
                enabled = !state.loading,
                singleLine = true,
            )

            // This hint is static text and checks nothing by itself. Errors come only from the
            // error fields in state.
            Text(
                text = "密码规则：长度 6-20，不能包含 < > \" ' \\ |",
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(horizontal = 4.dp),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Save only dispatches an action. Because the button is disabled while state.loading
            // is true, further taps are ignored until the state clears loading.
            Button(
                onClick = { onAction(ProfilePasswordAction.Save) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loading,
            ) {
                Text("保存")
            }
        }

        // The overlay is composed only while loading, and it is drawn over the Column.
        if (state.loading) {
            LoadingOverlay()
        }

        // The SnackbarHost is placed last so that messages stay visible above the loading overlay,
        // anchored at the bottom centre.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
