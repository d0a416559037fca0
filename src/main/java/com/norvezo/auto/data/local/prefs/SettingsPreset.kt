/*
 * Groups schedule, loop, default gesture timing and randomization settings into one value that can
 * be saved under a preset name.
 */
package com.norvezo.auto.data.local.prefs

data class SettingsPreset(
    val scheduleEnabled: Boolean,
    val scheduleMode: String,
    val scheduleRemainSec: Int,
    val scheduleAtTime: String,
    val loopIntervalMs: Int,
    val loopStopMode: String,
    val loopCount: Int,
    val loopUntilTime: String,
    val defaults: Defaults,
    val randomization: Randomization
)
