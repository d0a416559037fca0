/*
 * Default gesture timings plus a repeat count, read and written as one unit through SettingsPrefs.
 */
package com.norvezo.auto.data.local.prefs

data class Defaults(
    val intervalMs: Int,
    val pressMs: Int,
    val swipeMs: Int,
    val pinchMs: Int,
    val repeat: Int,
)
