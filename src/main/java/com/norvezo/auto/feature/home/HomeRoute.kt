package com.norvezo.auto.feature.home

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.norvezo.auto.core.permission.PermissionChecker
import com.norvezo.auto.core.permission.PermissionStep
import com.norvezo.auto.core.runner.nextTimeOfDayMillis
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.data.local.prefs.PrefsModule
import com.norvezo.auto.data.local.prefs.SettingsPrefs
import com.norvezo.auto.data.local.prefs.SettingsPreset
import com.norvezo.auto.data.repository.TorvavikAccountRepository
import com.norvezo.auto.feature.overlay.OverlayService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HomeRoute(
    onLoggedOut: () -> Unit,
    navigateToProfile: () -> Unit,
    navigateToStatic: (String) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val settingsPrefs = remember { PrefsModule.createSettingsPrefs(context) }
    val userPrefs = remember { PrefsModule.createUserPrefs(context) }
    val permissionPrefs = remember { PrefsModule.createPermissionPrefs(context) }
    val torvavikRepository = remember { TorvavikAccountRepository() }
    val state = remember { mutableStateOf(HomeUiState()) }
    // 定时启动的等待任务
    val scheduledStartJob = remember { mutableStateOf<Job?>(null) }

    fun updateUi(transform: (UiState) -> UiState) {
        state.value = state.value.copy(ui = transform(state.value.ui))
    }

    fun launchService() {
        ContextCompat.startForegroundService(context, Intent(context, OverlayService::class.java))
        state.value = state.value.copy(
            service = ServiceStatus(status = ServiceStatusType.RUNNING, runningSince = System.currentTimeMillis())
        )
    }

    fun startService() {
        val current = state.value
        // 启动中再次点击即取消
        if (current.service.status == ServiceStatusType.STARTING) {
            scheduledStartJob.value?.cancel()
            scheduledStartJob.value = null
            state.value = current.copy(service = ServiceStatus())
            return
        }
        if (!current.ui.complianceAccepted) {
            updateUi { it.copy(showComplianceDialog = true, pendingStartAfterCompliance = true) }
            return
        }
        refreshPermissions(context, state.value) { state.value = it }
        if (!state.value.permissions.allGranted) {
            state.value = state.value.copy(
                service = ServiceStatus(status = ServiceStatusType.MISSING_PERMISSION),
                ui = state.value.ui.copy(showPermissionGuide = true)
            )
            return
        }
        val schedule = state.value.summaries.schedule
        if (!schedule.enabled) {
            launchService()
            return
        }
        val (delayMs, hint) = if (schedule.mode == ScheduleMode.DELAY) {
            schedule.remainSec * 1000L to "${schedule.remainSec} 秒后启动"
        } else {
            nextTimeOfDayMillis(schedule.atTime.orEmpty()) - System.currentTimeMillis() to "将于 ${schedule.atTime.orEmpty()} 启动"
        }
        state.value = state.value.copy(service = ServiceStatus(status = ServiceStatusType.STARTING, pendingHint = hint))
        scheduledStartJob.value = scope.launch {
            delay(delayMs)
            scheduledStartJob.value = null
            launchService()
        }
    }

    fun loadSettingSummaries() {
        state.value = state.value.copy(
            summaries = settingsPrefs.toSettingSummaries(),
            ui = state.value.ui.copy(presetNames = settingsPrefs.getPresetNames())
        )
    }

    val onAction: (HomeAction) -> Unit = { action ->
        when (action) {
            is HomeAction.StartService -> startService()
            is HomeAction.StopService -> {
                context.stopService(Intent(context, OverlayService::class.java))
                state.value = state.value.copy(service = ServiceStatus())
            }
            is HomeAction.RefreshPermissionStatus -> refreshPermissions(context, state.value) { state.value = it }
            is HomeAction.ShowPermissionGuide -> updateUi { it.copy(showPermissionGuide = true) }
            is HomeAction.HidePermissionGuide -> {
                updateUi { it.copy(showPermissionGuide = false) }
                refreshPermissions(context, state.value) { state.value = it }
            }
            is HomeAction.OpenPermissionSettings -> {
                val permissions = PermissionChecker.checkAllPermissions(context)
                val step = when {
                    !permissions.overlayGranted -> PermissionStep.OVERLAY
                    !permissions.accessibilityGranted -> PermissionStep.ACCESSIBILITY
                    else -> null
                }
                if (step != null) {
                    PermissionChecker.openSettingsForStep(context, step)
                    scope.launch { openMainWhenReady(context, lifecycleOwner) }
                }
            }
            is HomeAction.ShowSnackbar -> updateUi { it.copy(snackbarMessage = action.message) }
            is HomeAction.ClearSnackbar -> updateUi { it.copy(snackbarMessage = null) }
            is HomeAction.NavigateToSetting -> navigateToStatic(action.route)
            is HomeAction.UpdateLoop -> {
                settingsPrefs.setLoopStopMode(action.stopMode.name)
                settingsPrefs.setLoopIntervalMs(action.intervalMs)
                action.count?.let { settingsPrefs.setLoopCount(it) }
                action.untilTime?.let { settingsPrefs.setLoopUntilTime(it) }
                loadSettingSummaries()
            }
            is HomeAction.UpdateSchedule -> {
                settingsPrefs.setScheduleEnabled(action.enabled)
                settingsPrefs.setScheduleMode(action.mode.name)
                settingsPrefs.setScheduleRemainSec(action.remainSec)
                action.atTime?.let { settingsPrefs.setScheduleAtTime(it) }
                loadSettingSummaries()
            }
            is HomeAction.UpdateGlobalDefaults -> {
                // actionGapMs 无对应存储项，保持默认
                settingsPrefs.setDefaults(
                    settingsPrefs.getDefaults().copy(
                        intervalMs = action.defaults.tapIntervalMs.toInt(),
                        pressMs = action.defaults.pressDurationMs.toInt(),
                        repeat = action.defaults.defaultRepeatCount
                    )
                )
                settingsPrefs.setLoopIntervalMs(action.defaults.loopIntervalMs.toInt())
                loadSettingSummaries()
            }
            is HomeAction.SaveLocalPreset -> {
                settingsPrefs.savePreset(action.name, settingsPrefs.toPreset())
                loadSettingSummaries()
                if (action.name.isNotBlank()) updateUi { it.copy(snackbarMessage = "预设已保存") }
            }
            is HomeAction.LoadLocalPreset -> {
                settingsPrefs.loadPreset(action.name)?.let { settingsPrefs.applyPreset(it) }
                loadSettingSummaries()
                updateUi { it.copy(snackbarMessage = "预设已加载") }
            }
            is HomeAction.DeleteLocalPreset -> {
                settingsPrefs.deletePreset(action.name)
                loadSettingSummaries()
            }
            is HomeAction.ShowComplianceDialog -> updateUi { it.copy(showComplianceDialog = true) }
            is HomeAction.HideComplianceDialog -> updateUi { it.copy(showComplianceDialog = false, pendingStartAfterCompliance = false) }
            is HomeAction.AcceptCompliance -> {
                permissionPrefs.setComplianceAccepted(true)
                val pendingStart = state.value.ui.pendingStartAfterCompliance
                updateUi { it.copy(showComplianceDialog = false, complianceAccepted = true, pendingStartAfterCompliance = false) }
                if (pendingStart) startService()
            }
            is HomeAction.OpenUserAgreement -> navigateToStatic("legal/agreement")
            is HomeAction.OpenPrivacyPolicy -> navigateToStatic("legal/privacy")
            is HomeAction.LoadSettingSummaries -> loadSettingSummaries()
            is HomeAction.LoadAuthSummary -> {
                state.value = state.value.copy(
                    auth = AuthInfo(
                        isLoggedIn = !TokenStore.getToken().isNullOrEmpty(),
                        nickName = userPrefs.nickname ?: userPrefs.userName.orEmpty(),
                        avatarUrl = userPrefs.avatarUrl.orEmpty()
                    )
                )
            }
            is HomeAction.NavigateToProfile -> if (action.isLoggedIn) navigateToProfile() else onLoggedOut()
        }
    }

    LaunchedEffect(Unit) {
        updateUi { it.copy(complianceAccepted = permissionPrefs.isComplianceAccepted()) }
        OverlayService.runningSince?.let {
            state.value = state.value.copy(service = ServiceStatus(ServiceStatusType.RUNNING, runningSince = it))
        }
        onAction(HomeAction.LoadSettingSummaries)
        onAction(HomeAction.LoadAuthSummary)
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                scope.launch { refreshOnLogin(context, state, torvavikRepository, userPrefs) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer, scheduledStartJob)
    }

    HomeScreen(state = state.value, onAction = onAction)
}

private fun SettingsPrefs.toSettingSummaries(): SettingSummaries {
    val defaults = getDefaults()
    val randomization = getRandomization()
    return SettingSummaries(
        schedule = ScheduleSummary(
            enabled = isScheduleEnabled(),
            mode = ScheduleMode.valueOf(getScheduleMode()),
            remainSec = getScheduleRemainSec(),
            atTime = getScheduleAtTime().ifEmpty { null }
        ),
        loop = LoopSummary(
            stopMode = LoopStopMode.valueOf(getLoopStopMode()),
            intervalMs = getLoopIntervalMs(),
            count = getLoopCount(),
            untilTime = getLoopUntilTime().ifEmpty { null }
        ),
        defaults = DefaultsSummary(defaults.intervalMs, defaults.pressMs, defaults.swipeMs, defaults.pinchMs, defaults.repeat),
        random = RandomSummary(randomization.randIntervalMs, randomization.randDurationMs, randomization.radiusPx)
    )
}

private fun SettingsPrefs.toPreset() = SettingsPreset(
    scheduleEnabled = isScheduleEnabled(),
    scheduleMode = getScheduleMode(),
    scheduleRemainSec = getScheduleRemainSec(),
    scheduleAtTime = getScheduleAtTime(),
    loopIntervalMs = getLoopIntervalMs(),
    loopStopMode = getLoopStopMode(),
    loopCount = getLoopCount(),
    loopUntilTime = getLoopUntilTime(),
    defaults = getDefaults(),
    randomization = getRandomization()
)

private fun SettingsPrefs.applyPreset(preset: SettingsPreset) {
    setScheduleEnabled(preset.scheduleEnabled)
    setScheduleMode(preset.scheduleMode)
    setScheduleRemainSec(preset.scheduleRemainSec)
    setScheduleAtTime(preset.scheduleAtTime)
    setLoopIntervalMs(preset.loopIntervalMs)
    setLoopStopMode(preset.loopStopMode)
    setLoopCount(preset.loopCount)
    setLoopUntilTime(preset.loopUntilTime)
    setDefaults(preset.defaults)
    setRandomization(preset.randomization)
}
