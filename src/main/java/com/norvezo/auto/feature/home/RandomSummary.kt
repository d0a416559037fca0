/*
 * Formats the random interval, duration and click radius, in ms and px, into one display line.
 */
package com.norvezo.auto.feature.home

data class RandomSummary(
    val randIntervalMs: Int = 0,
    val randDurationMs: Int = 0,
    val radiusPx: Int = 0
) {
    val summaryText: String
        get() {
            return "随机间隔：${randIntervalMs}ms · 随机持续：${randDurationMs}ms · 点击半径：${radiusPx}px"
        }
}
