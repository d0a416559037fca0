/*
 * Fallback settings for click points without overrides; DEFAULT is one shared instance built with
 * these values.
 */
package com.norvezo.auto.core.runner

data class GlobalDefaults(
    val tapIntervalMs: Long = 50,
    val defaultRepeatCount: Int = 1,
    val actionGapMs: Long = 50,
    val pressDurationMs: Long = 10,
    val loopIntervalMs: Long = 0
) {
    companion object {
        val DEFAULT = GlobalDefaults()
    }
}
