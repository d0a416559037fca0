/*
 * Default timing and repeat values shown on the home screen.
 */
package com.norvezo.auto.feature.home

data class DefaultsSummary(
    val intervalMs: Int = 50,
    val pressMs: Int = 10,
    val swipeMs: Int = 300,
    val pinchMs: Int = 3000,
    val repeat: Int = 1
) {
    /**
     * The defaults give 50ms, 10ms, 300ms, 3000ms and 1 in that order.
     */
    val summaryText: String
        get() = "间隔：${intervalMs}ms · 按住：${pressMs}ms · 轻扫：${swipeMs}ms · 缩放：${pinchMs}ms · 次数：$repeat"
}
