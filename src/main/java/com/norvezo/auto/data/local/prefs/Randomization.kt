/*
 * Random jitter settings for timing and touch position, read and written as one unit through
 * SettingsPrefs.
 */
package com.norvezo.auto.data.local.prefs

data class Randomization(
    val randIntervalMs: Int,
    val randDurationMs: Int,
    val radiusPx: Int,
)
