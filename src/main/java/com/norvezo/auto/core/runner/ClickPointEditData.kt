/*
 * Holds the editable settings of one click point: fromClickPoint fills every field with the
 * resolved effective value, and toOverrides turns the edited values back into overrides for the
 * point.
 */
package com.norvezo.auto.core.runner

data class ClickPointEditData(
    val pointId: String,
    val xPx: Float? = null,
    val yPx: Float? = null,
    val tapIntervalMs: Long,
    val repeatCount: Int,
    val actionGapMs: Long,
    val pressDurationMs: Long,
    val isUsingDefaults: Boolean = true
) {
    fun toOverrides(): ClickPointOverrides? {
        // When defaults are in use, any edited numbers are dropped and null is returned; otherwise
        // all four fields are stored, so values equal to the defaults still become fixed
        // overrides.
        return if (isUsingDefaults) null else ClickPointOverrides(tapIntervalMs, repeatCount, actionGapMs, pressDurationMs)
    }

    companion object {
        fun fromClickPoint(point: ClickPoint, defaults: GlobalDefaults): ClickPointEditData {
            val overrides = point.overrides
            return ClickPointEditData(
                pointId = point.id,
                tapIntervalMs = overrides?.tapIntervalMs ?: defaults.tapIntervalMs,
                repeatCount = overrides?.repeatCount ?: defaults.defaultRepeatCount,
                actionGapMs = overrides?.actionGapMs ?: defaults.actionGapMs,
                pressDurationMs = overrides?.pressDurationMs ?: defaults.pressDurationMs,
                isUsingDefaults = overrides == null
            )
        }
    }
}
