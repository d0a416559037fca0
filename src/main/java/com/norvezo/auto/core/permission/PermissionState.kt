package com.norvezo.auto.core.permission

data class PermissionState(
    val overlayGranted: Boolean = false,
    val accessibilityGranted: Boolean = false,
    val batteryWhitelisted: Boolean = false,
    val notificationGranted: Boolean = false,  // Android 13+ 必需
) {
    /**
     * Only overlay and accessibility are critical; battery and notification never block this flag.
     */
    val allCriticalGranted: Boolean
        get() = overlayGranted && accessibilityGranted

    val allGranted: Boolean
        get() = overlayGranted && accessibilityGranted && 
                batteryWhitelisted && notificationGranted

    /**
     * Each of the four grants adds 25, so values are 0, 25, 50, 75 or 100; three grants give 300 /
     * 4 = 75.
     */
    val completionPercentage: Int
        get() {
            var count = 0
            if (overlayGranted) count++
            if (accessibilityGranted) count++
            if (batteryWhitelisted) count++
            if (notificationGranted) count++
            return (count * 100) / 4
        }
}
