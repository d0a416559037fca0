/*
 * Turns a service state, start time and hint into a main label and a sub-label for display; the
 * sub-label is empty in every state other than starting and running.
 */
package com.norvezo.auto.feature.home

data class ServiceStatus(
    val status: ServiceStatusType = ServiceStatusType.IDLE,
    val runningSince: Long? = null,
    val currentScriptName: String? = null,
    val pendingHint: String? = null
) {
    val statusText: String
        get() {
            return when (status) {
                ServiceStatusType.IDLE -> "未运行"
                ServiceStatusType.STARTING -> "启动中"
                ServiceStatusType.RUNNING -> "运行中"
                ServiceStatusType.STOPPING -> "停止中"
                ServiceStatusType.MISSING_PERMISSION -> "缺少权限"
            }
        }

    val subStatusText: String
        get() {
            when (status) {
                ServiceStatusType.STARTING -> return pendingHint ?: "准备启动中"
                ServiceStatusType.RUNNING -> {
                    val sinceMs = runningSince ?: return "运行中"
                    // Elapsed time is read against the current clock, so each access can give a
                    // new value.
                    val elapsedSec = (System.currentTimeMillis() - sinceMs) / 1000
                    val h = elapsedSec / 3600
                    val m = (elapsedSec / 60) % 60
                    // For example, 3725 s gives h=1 and m=2 and shows hours and minutes, 90 s
                    // shows 1 minute, and 45 s shows seconds.
                    return if (h > 0) "已运行 $h 小时 $m 分钟" else if (elapsedSec / 60 > 0) "已运行 ${elapsedSec / 60} 分钟" else "已运行 $elapsedSec 秒"
                }
                else -> return ""
            }
        }
}
