/*
 * Holds permission flags; allGranted checks accessibility and overlay only, ignoring the battery
 * flag.
 */
package com.norvezo.auto.feature.home

data class PermissionStatus(
    val accessibilityGranted: Boolean = false,
    val overlayGranted: Boolean = false,
    val batteryWhitelisted: Boolean? = null
) {
    val allGranted: Boolean
        get() = accessibilityGranted && overlayGranted
}
