/*
 * Turns loop settings into one display line that always ends with the interval in milliseconds.
 */
package com.norvezo.auto.feature.home

data class LoopSummary(
    val stopMode: LoopStopMode = LoopStopMode.MANUAL,
    val intervalMs: Int = 0,
    val count: Int? = null,
    val untilTime: String? = null
) {
    val summaryText: String
        get() {
            return when (stopMode) {
                LoopStopMode.MANUAL -> "直到按下停止按钮 · 间隔 ${intervalMs}ms"
                // A null count prints as 0, and a null untilTime prints a dashed placeholder.
                LoopStopMode.COUNT -> "执行 ${count ?: 0} 次 · 间隔 ${intervalMs}ms"
                LoopStopMode.UNTIL_TIME -> "直到 ${untilTime ?: "--:--"} · 间隔 ${intervalMs}ms"
            }
        }
}
