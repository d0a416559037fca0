/*
 * Holds one tap target's pixel position and resolves its timing and repeat settings, preferring
 * per-point overrides over the supplied defaults.
 */
package com.norvezo.auto.core.runner

import java.util.UUID

data class ClickPoint(
    val id: String = UUID.randomUUID().toString(),
    val index: Int,
    val xPx: Float,
    val yPx: Float,
    val overrides: ClickPointOverrides? = null
) {
    /**
     * Fallback is per field, so an override holding only repeatCount still takes its tap interval
     * from defaults.
     */
    fun getTapIntervalMs(defaults: GlobalDefaults): Long = overrides?.tapIntervalMs ?: defaults.tapIntervalMs
    fun getRepeatCount(defaults: GlobalDefaults): Int = overrides?.repeatCount ?: defaults.defaultRepeatCount
    fun getActionGapMs(defaults: GlobalDefaults): Long = overrides?.actionGapMs ?: defaults.actionGapMs
    fun getPressDurationMs(defaults: GlobalDefaults): Long = overrides?.pressDurationMs ?: defaults.pressDurationMs
}
