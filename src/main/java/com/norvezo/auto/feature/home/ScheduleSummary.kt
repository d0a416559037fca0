/*
 * Formats a schedule for display; a disabled schedule shows the unset text whatever its mode.
 */
package com.norvezo.auto.feature.home

data class ScheduleSummary(
    val enabled: Boolean = false,
    val mode: ScheduleMode = ScheduleMode.DELAY,
    val remainSec: Int = 0,
    val atTime: String? = null
) {
    val summaryText: String
        get() {
            if (!enabled) return "未设置"
            return when (mode) {
                ScheduleMode.DELAY -> "倒计时：${remainSec} 秒"
                // A null atTime leaves an empty gap in the text.
                ScheduleMode.AT_TIME -> "计划 ${atTime ?: ""} 启动"
                else -> "未设置"
            }
        }
}
