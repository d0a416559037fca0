package com.norvezo.auto.core.runner

import android.os.SystemClock
import com.norvezo.auto.data.local.prefs.SettingsPrefs
import com.norvezo.auto.feature.home.LoopStopMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Taps the points in index order, loop after loop, as the loop, defaults and randomization
 * settings say; each tap goes through [tap] (x, y, press duration) without waiting for it to end.
 */
class ClickRunner(
    private val settingsPrefs: SettingsPrefs,
    private val scope: CoroutineScope,
    private val points: () -> List<ClickPoint>,
    private val tap: (x: Float, y: Float, durationMs: Long) -> Unit
) {
    private val _state = MutableStateFlow(RunnerState())
    val state: StateFlow<RunnerState> = _state.asStateFlow()

    private var job: Job? = null
    private val paused = MutableStateFlow(false)
    // 暂停前累计的运行时长，及本段运行的开始时刻
    private var elapsedBefore = 0L
    private var runningSince = 0L

    /** actionGapMs has no setting and keeps its default. */
    fun defaults(): GlobalDefaults {
        val d = settingsPrefs.getDefaults()
        return GlobalDefaults(
            tapIntervalMs = d.intervalMs.toLong(),
            defaultRepeatCount = d.repeat,
            pressDurationMs = d.pressMs.toLong(),
            loopIntervalMs = settingsPrefs.getLoopIntervalMs().toLong()
        )
    }

    /** Starts a new run when none is going, otherwise pauses or resumes it. */
    fun toggle() {
        when {
            job == null -> start()
            paused.value -> {
                runningSince = SystemClock.elapsedRealtime()
                paused.value = false
                publish()
            }
            else -> {
                elapsedBefore = elapsed()
                paused.value = true
                publish()
            }
        }
    }

    /** Ends the run and resets the state. */
    fun stop() {
        job?.cancel()
        job = null
        paused.value = false
        _state.value = RunnerState()
    }

    private fun start() {
        val mode = LoopStopMode.valueOf(settingsPrefs.getLoopStopMode())
        val loops = settingsPrefs.getLoopCount()
        elapsedBefore = 0
        runningSince = SystemClock.elapsedRealtime()
        _state.value = RunnerState(isRunning = true, totalLoops = if (mode == LoopStopMode.COUNT) loops else null)
        job = scope.launch {
            val ticker = launch {
                while (true) {
                    delay(1000)
                    publish()
                }
            }
            runLoops(mode, loops)
            ticker.cancel()
            // 自然结束：保留计数，下次切换重新开始
            elapsedBefore = elapsed()
            job = null
            publish()
        }
    }

    private suspend fun runLoops(mode: LoopStopMode, loops: Int) {
        val defaults = defaults()
        val rand = settingsPrefs.getRandomization()
        // 截止时刻换算到单调时钟上
        val deadline = SystemClock.elapsedRealtime() + nextTimeOfDayMillis(settingsPrefs.getLoopUntilTime()) - System.currentTimeMillis()
        var loop = 0
        while (mode != LoopStopMode.COUNT || loop < loops) {
            if (loop > 0) delay(defaults.loopIntervalMs.coerceAtLeast(1))
            if (mode == LoopStopMode.UNTIL_TIME && SystemClock.elapsedRealtime() >= deadline) return
            val list = points().sortedBy { it.index }
            if (list.isEmpty()) return
            loop++
            _state.update { it.copy(currentLoop = loop) }
            for (point in list) {
                val repeats = point.getRepeatCount(defaults)
                for (i in 1..repeats) {
                    paused.first { !it }
                    // 手势时长须为正数
                    val duration = jitter(point.getPressDurationMs(defaults), rand.randDurationMs).coerceAtLeast(1)
                    val (x, y) = jitterPosition(point, rand.radiusPx)
                    tap(x, y, duration)
                    _state.update { it.copy(clickCount = it.clickCount + 1, elapsedMs = elapsed()) }
                    // 按压结束后再计间隔，新手势会打断未结束的上一个
                    val gap = if (i < repeats) point.getTapIntervalMs(defaults) else point.getActionGapMs(defaults)
                    delay(duration + jitter(gap, rand.randIntervalMs))
                }
            }
        }
    }

    private fun publish() {
        _state.update { it.copy(isRunning = job != null && !paused.value, elapsedMs = elapsed()) }
    }

    private fun elapsed(): Long =
        elapsedBefore + if (job != null && !paused.value) SystemClock.elapsedRealtime() - runningSince else 0

    private fun jitter(ms: Long, bound: Int): Long =
        if (bound <= 0) ms else (ms + Random.nextLong(-bound.toLong(), bound + 1L)).coerceAtLeast(0)

    /** A uniform spot within radiusPx of the point; gesture paths may not be negative. */
    private fun jitterPosition(point: ClickPoint, radiusPx: Int): Pair<Float, Float> {
        if (radiusPx <= 0) return point.xPx.coerceAtLeast(0f) to point.yPx.coerceAtLeast(0f)
        val angle = Random.nextDouble(2 * PI)
        val distance = radiusPx * sqrt(Random.nextDouble())
        return (point.xPx + distance * cos(angle)).toFloat().coerceAtLeast(0f) to
            (point.yPx + distance * sin(angle)).toFloat().coerceAtLeast(0f)
    }
}

/** The next moment the clock shows HH:mm (today, or tomorrow when already past). */
internal fun nextTimeOfDayMillis(hhmm: String): Long {
    val parts = hhmm.split(":")
    val now = System.currentTimeMillis()
    val cal = Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, parts[0].trim().toIntOrNull() ?: 0)
        set(Calendar.MINUTE, parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    if (cal.timeInMillis <= now) cal.add(Calendar.DAY_OF_MONTH, 1)
    return cal.timeInMillis
}
