package com.norvezo.auto.core.permission

/**
 * isRequired matches PermissionState.allCriticalGranted: only OVERLAY and ACCESSIBILITY are true.
 */
enum class PermissionStep(
    val title: String,
    val description: String,
    val isRequired: Boolean,
    val detailDescription: String
) {
    OVERLAY(
        title = "悬浮窗权限",
        description = "用于显示悬浮小组件",
        isRequired = true,
        detailDescription = "需要悬浮窗权限以显示控制面板。此权限仅用于用户授权的自动化操作和测试场景。"
    ),
    ACCESSIBILITY(
        title = "无障碍服务",
        description = "用于在所有 App 上执行点击操作",
        isRequired = true,
        detailDescription = "需要无障碍服务权限以执行自动化点击操作。此服务仅用于用户授权的自动化操作和测试场景。\n\n注意：部分安全窗口或系统限制可能无法点击（如 FLAG_SECURE）。"
    ),
    BATTERY(
        title = "电池优化白名单",
        description = "确保服务在后台正常运行",
        isRequired = false,
        detailDescription = "将应用加入电池优化白名单，确保自动点击服务在后台正常运行。"
    ),
    /**
     * Optional here, though notificationGranted still counts toward allGranted and
     * completionPercentage.
     */
    NOTIFICATION(
        title = "通知权限",
        description = "用于显示前台服务通知（Android 13+）",
        isRequired = false,
        detailDescription = "需要通知权限以显示前台服务通知。此权限仅用于显示服务运行状态。"
    )
}
