/*
 * Waits one second, then polls permissions from a coroutine and starts the main activity once
 * every critical permission is granted, stopping without launching if the screen resumes first.
 */
package com.norvezo.auto.feature.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.norvezo.auto.MainActivity
import com.norvezo.auto.core.permission.PermissionChecker
import kotlinx.coroutines.delay

/**
 * 延迟后轮询权限状态：关键权限全部授予时打开主界面；
 * 页面未回到前台时每秒重试，回到前台后停止轮询。
 */
internal suspend fun openMainWhenReady(context: Context, lifecycleOwner: LifecycleOwner) {
    delay(1000)
    var activityCreated = false
    while (!activityCreated) {
        val permissionResult = PermissionChecker.checkAllPermissions(context)
        if (permissionResult.allCriticalGranted) {
            val mainIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK allows starting from a non-activity context; REORDER_TO_FRONT brings an
                // existing MainActivity forward instead of stacking another.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(mainIntent)
            activityCreated = true
        } else if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            delay(1000)
        } else {
            // Resumed while permissions are still missing, so the flag only ends the loop and
            // nothing is launched.
            activityCreated = true
        }
    }
}
