package com.norvezo.auto.core.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.norvezo.auto.core.runner.ClickAccessibilityService

/**
 * Reads the permission state from the system and opens the matching settings screens.
 */
object PermissionChecker {
    fun checkAllPermissions(context: Context): PermissionState {
        val component = ComponentName(context, ClickAccessibilityService::class.java)
        // 已启用的无障碍服务以 ':' 分隔
        val enabledServices = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ).orEmpty()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return PermissionState(
            overlayGranted = Settings.canDrawOverlays(context),
            accessibilityGranted = enabledServices.split(':').any { ComponentName.unflattenFromString(it) == component },
            batteryWhitelisted = powerManager.isIgnoringBatteryOptimizations(context.packageName),
            notificationGranted = NotificationManagerCompat.from(context).areNotificationsEnabled(),
        )
    }

    fun openSettingsForStep(context: Context, step: PermissionStep) {
        val packageUri = Uri.parse("package:${context.packageName}")
        val intent = when (step) {
            PermissionStep.OVERLAY -> Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)
            PermissionStep.ACCESSIBILITY -> Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            PermissionStep.BATTERY -> Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri)
            PermissionStep.NOTIFICATION -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
