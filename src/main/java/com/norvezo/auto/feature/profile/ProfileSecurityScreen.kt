package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvezo.auto.core.ui.component.LoadingOverlay

@Composable
fun ProfileSecurityScreen(
    state: ProfileSecurityUiState,
    onAction: (ProfileSecurityAction) -> Unit,
    onBack: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // The message is cleared after the snackbar is dismissed, so the same text can be shown again
    // on a later action.
    LaunchedEffect(state.snackbarMessage) {
        state.snackbarMessage?.let {
            snackbarHostState.showSnackbar(it)
            onAction(ProfileSecurityAction.ClearSnackbar)
        }
    }

    Scaffold(
        topBar = { ProfileTopBar("安全中心", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                SecurityContactRow(
                    label = "手机号",
                    value = state.phone,
                    bound = state.hasPhone,
                    onEdit = { onAction(ProfileSecurityAction.EditPhone) },
                    onUnbind = { onAction(ProfileSecurityAction.UnbindPhone) },
                )
                SecurityContactRow(
                    label = "邮箱",
                    value = state.email,
                    bound = state.hasEmail,
                    onEdit = { onAction(ProfileSecurityAction.EditEmail) },
                    onUnbind = { onAction(ProfileSecurityAction.UnbindEmail) },
                )
            }
            // The overlay covers the contact rows. The dialog is drawn outside the Scaffold.
            if (state.loading) {
                LoadingOverlay()
            }
        }
    }

    if (state.showDialog) {
        // Any type other than EDIT_PHONE, including null, is labelled as 邮箱.
        val label = if (state.dialogType == SecurityDialogType.EDIT_PHONE) "手机号" else "邮箱"
        AlertDialog(
            onDismissRequest = { onAction(ProfileSecurityAction.HideDialog) },
            title = { Text("设置$label") },
            text = {
                OutlinedTextField(
                    value = state.dialogValue,
                    onValueChange = { onAction(ProfileSecurityAction.UpdateDialogValue(it)) },
                    label = { Text(label) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(onClick = { onAction(ProfileSecurityAction.SubmitDialog) }) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = { onAction(ProfileSecurityAction.HideDialog) }) { Text("取消") }
            },
        )
    }
}

/**
 * One contact line: the value (or 未绑定), an edit/bind button and, when bound, an unbind button.
 */
@Composable
private fun SecurityContactRow(
    label: String,
    value: String?,
    bound: Boolean,
    onEdit: () -> Unit,
    onUnbind: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // bound alone decides whether value or 未绑定 is shown.
        Text("$label：${if (bound) value else "未绑定"}", modifier = Modifier.weight(1f))
        // This button is always present. It reads as bind when unbound and as edit when bound.
        TextButton(onClick = onEdit) { Text(if (bound) "修改$label" else "绑定$label") }
        if (bound) {
            // Unbinding is only offered when the contact is bound.
            TextButton(onClick = onUnbind) { Text("解绑$label") }
        }
    }
}
