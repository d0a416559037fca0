package com.norvezo.auto.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvezo.auto.R
import com.norvezo.auto.core.runner.GlobalDefaults
import com.norvezo.auto.feature.permission.PermissionGuideRoute

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    state: HomeUiState,
    onAction: (HomeAction) -> Unit,
) {
    val showMoreMenu = remember { mutableStateOf(false) }
    val showScheduleDialog = remember { mutableStateOf(false) }
    val showLoopDialog = remember { mutableStateOf(false) }
    val showGlobalSettingsDialog = remember { mutableStateOf(false) }
    val showStorageDialog = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(state.ui.snackbarMessage) {
        val message = state.ui.snackbarMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        onAction(HomeAction.ClearSnackbar)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                navigationIcon = { HomeScreenProfileButton(state, onAction) },
                actions = { HomeScreenTopBarActions(showMoreMenu, onAction) },
            )
        },
        bottomBar = {
            // 运行中为停止；启动中再次点击为取消启动
            Button(
                onClick = {
                    onAction(if (state.service.status == ServiceStatusType.RUNNING) HomeAction.StopService else HomeAction.StartService)
                },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                HomeScreenTextButtonLabel(state)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { HomeScreenStatusCardItem(state) }
            item { HomeScreenPermissionCardItem(state, onAction) }
            item { HomeScreenScheduleItem(state, showScheduleDialog) }
            item { HomeScreenLoopItem(state, showLoopDialog) }
            item { HomeScreenGlobalSettingsItem(state, showGlobalSettingsDialog) }
            item { HomeScreenRandomItem(state) }
            item { HomeScreenResourceItem(onAction, showStorageDialog) }
        }
    }

    if (showScheduleDialog.value) {
        ScheduleSettingsDialog(state.summaries.schedule, showScheduleDialog) { enabled, mode, remainSec, atTime ->
            onAction(HomeAction.UpdateSchedule(enabled, mode, remainSec, atTime))
            showScheduleDialog.value = false
        }
    }
    if (showLoopDialog.value) {
        LoopSettingsDialog(state.summaries.loop, showLoopDialog) { stopMode, intervalMs, count, untilTime ->
            onAction(HomeAction.UpdateLoop(stopMode, intervalMs, count, untilTime))
            showLoopDialog.value = false
        }
    }
    if (showGlobalSettingsDialog.value) {
        GlobalSettingsDialog(state, showGlobalSettingsDialog, onAction)
    }
    if (showStorageDialog.value) {
        LocalPresetDialog(state.ui.presetNames, showStorageDialog, onAction)
    }
    if (state.ui.showComplianceDialog) {
        ComplianceDialog(onAction)
    }
    if (state.ui.showPermissionGuide) {
        PermissionGuideRoute(
            showGuide = true,
            onDismiss = { onAction(HomeAction.HidePermissionGuide) },
            onComplete = { onAction(HomeAction.HidePermissionGuide) },
        )
    }
}

@Composable
private fun ScheduleSettingsDialog(
    summary: ScheduleSummary,
    show: MutableState<Boolean>,
    onSave: (Boolean, ScheduleMode, Int, String) -> Unit,
) {
    val enabled = remember { mutableStateOf(summary.enabled) }
    val mode = remember { mutableStateOf(summary.mode) }
    val remainSecText = remember { mutableStateOf(summary.remainSec.toString()) }
    val atTimeText = remember { mutableStateOf(summary.atTime.orEmpty()) }
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text("定时启动") },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("启用定时", modifier = Modifier.weight(1f))
                    Switch(checked = enabled.value, onCheckedChange = { enabled.value = it })
                }
                Row {
                    TextButton(onClick = { mode.value = ScheduleMode.DELAY }) { ScheduleDelayLabel(mode) }
                    TextButton(onClick = { mode.value = ScheduleMode.AT_TIME }) { ScheduleAtTimeLabel(mode) }
                }
                if (mode.value == ScheduleMode.DELAY) {
                    OutlinedTextField(remainSecText.value, { remainSecText.value = it }, label = { Text("倒计时（秒）") })
                } else {
                    OutlinedTextField(atTimeText.value, { atTimeText.value = it }, label = { Text("启动时间（HH:mm）") })
                }
            }
        },
        confirmButton = { ScheduleSettingsSaveButton(onSave, enabled, mode, remainSecText, atTimeText) },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text("取消") } },
    )
}

@Composable
private fun LoopSettingsDialog(
    summary: LoopSummary,
    show: MutableState<Boolean>,
    onSave: (LoopStopMode, Int, Int, String) -> Unit,
) {
    val stopMode = remember { mutableStateOf(summary.stopMode) }
    val intervalText = remember { mutableStateOf(summary.intervalMs.toString()) }
    val countText = remember { mutableStateOf((summary.count ?: 1).toString()) }
    val untilTimeText = remember { mutableStateOf(summary.untilTime.orEmpty()) }
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text("脚本循环") },
        text = {
            Column {
                Row {
                    TextButton(onClick = { stopMode.value = LoopStopMode.MANUAL }) { LoopManualStopLabel(stopMode) }
                    TextButton(onClick = { stopMode.value = LoopStopMode.COUNT }) { LoopCountStopLabel(stopMode) }
                    TextButton(onClick = { stopMode.value = LoopStopMode.UNTIL_TIME }) { LoopUntilTimeLabel(stopMode) }
                }
                OutlinedTextField(intervalText.value, { intervalText.value = it }, label = { Text("循环间隔（ms）") })
                if (stopMode.value == LoopStopMode.COUNT) {
                    OutlinedTextField(countText.value, { countText.value = it }, label = { Text("执行次数") })
                }
                if (stopMode.value == LoopStopMode.UNTIL_TIME) {
                    OutlinedTextField(untilTimeText.value, { untilTimeText.value = it }, label = { Text("截止时间（HH:mm）") })
                }
            }
        },
        confirmButton = { LoopSettingsSaveButton(onSave, stopMode, intervalText, countText, untilTimeText) },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text("取消") } },
    )
}

@Composable
private fun GlobalSettingsDialog(
    state: HomeUiState,
    show: MutableState<Boolean>,
    onAction: (HomeAction) -> Unit,
) {
    val interval = remember { mutableStateOf(state.summaries.defaults.intervalMs.toString()) }
    val press = remember { mutableStateOf(state.summaries.defaults.pressMs.toString()) }
    val repeat = remember { mutableStateOf(state.summaries.defaults.repeat.toString()) }
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text("动作默认参数") },
        text = {
            Column {
                OutlinedTextField(interval.value, { interval.value = it }, label = { Text("点击间隔（ms）") })
                GlobalSettingsDialogIntervalWarning(interval)
                OutlinedTextField(press.value, { press.value = it }, label = { Text("按住时长（ms）") })
                OutlinedTextField(repeat.value, { repeat.value = it }, label = { Text("重复次数") })
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onAction(
                        HomeAction.UpdateGlobalDefaults(
                            GlobalDefaults(
                                tapIntervalMs = interval.value.toLongOrNull() ?: 0L,
                                defaultRepeatCount = repeat.value.toIntOrNull() ?: 1,
                                pressDurationMs = press.value.toLongOrNull() ?: 0L,
                                loopIntervalMs = state.summaries.loop.intervalMs.toLong(),
                            )
                        )
                    )
                    show.value = false
                },
            ) { Text("保存") }
        },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text("取消") } },
    )
}

@Composable
private fun LocalPresetDialog(
    presetNames: List<String>,
    show: MutableState<Boolean>,
    onAction: (HomeAction) -> Unit,
) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text("本地预设") },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(name.value, { name.value = it }, label = { Text("预设名称") }, modifier = Modifier.weight(1f))
                    TextButton(
                        onClick = {
                            onAction(HomeAction.SaveLocalPreset(name.value))
                            name.value = ""
                        },
                    ) { Text("保存预设") }
                }
                presetNames.forEach { presetName ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(presetName, modifier = Modifier.weight(1f))
                        TextButton(onClick = { onAction(HomeAction.LoadLocalPreset(presetName)) }) { Text("加载") }
                        TextButton(onClick = { onAction(HomeAction.DeleteLocalPreset(presetName)) }) { Text("删除") }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { show.value = false }) { Text("关闭") } },
    )
}

@Composable
private fun ComplianceDialog(onAction: (HomeAction) -> Unit) {
    AlertDialog(
        onDismissRequest = { onAction(HomeAction.HideComplianceDialog) },
        title = { Text("使用须知") },
        text = {
            Column {
                Text("本应用仅用于用户授权的自动化操作和测试场景，请勿用于违反法律法规或第三方规则的用途。开始使用前请阅读并同意用户协议与隐私政策。")
                Row {
                    TextButton(onClick = { onAction(HomeAction.OpenUserAgreement) }) { Text("《用户协议》") }
                    TextButton(onClick = { onAction(HomeAction.OpenPrivacyPolicy) }) { Text("《隐私政策》") }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onAction(HomeAction.AcceptCompliance) }) { Text("同意并继续") } },
        dismissButton = { TextButton(onClick = { onAction(HomeAction.HideComplianceDialog) }) { Text("取消") } },
    )
}
