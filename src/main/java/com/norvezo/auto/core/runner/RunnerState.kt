package com.norvezo.auto.core.runner

/**
 * What the control panel shows of a run; totalLoops is null when the loop has no fixed count.
 */
data class RunnerState(
    val isRunning: Boolean = false,
    val clickCount: Int = 0,
    val elapsedMs: Long = 0,
    val currentLoop: Int = 0,
    val totalLoops: Int? = null
) {
    /** mm:ss */
    val formattedElapsedTime: String
        get() = "%02d:%02d".format(elapsedMs / 60000, elapsedMs / 1000 % 60)

    /** 当前轮次/目标轮次 */
    val progressText: String
        get() = "$currentLoop/${totalLoops ?: "∞"}"
}
