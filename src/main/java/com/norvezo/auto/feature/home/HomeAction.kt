package com.norvezo.auto.feature.home

import com.norvezo.auto.core.runner.GlobalDefaults

/**
 * 首页 Action
 */
sealed class HomeAction {
    /** 启动服务 */
    object StartService : HomeAction()
    /** 停止服务 */
    object StopService : HomeAction()
    /** 刷新权限状态 */
    object RefreshPermissionStatus : HomeAction()
    /** 显示权限引导弹窗 */
    object ShowPermissionGuide : HomeAction()
    /** 关闭权限引导弹窗 */
    object HidePermissionGuide : HomeAction()
    /** 跳转到系统权限设置页 */
    object OpenPermissionSettings : HomeAction()
    /** 显示 Snackbar */
    data class ShowSnackbar(val message: String) : HomeAction()
    /** 清除 Snackbar */
    object ClearSnackbar : HomeAction()
    /** 跳转到设置分类 */
    data class NavigateToSetting(val route: String) : HomeAction()
    /** 更新循环配置 */
    data class UpdateLoop(val stopMode: LoopStopMode, val intervalMs: Int, val count: Int?, val untilTime: String?) : HomeAction()
    /** 更新定时配置 */
    data class UpdateSchedule(val enabled: Boolean, val mode: ScheduleMode, val remainSec: Int, val atTime: String?) : HomeAction()
    /** 更新全局默认 */
    data class UpdateGlobalDefaults(val defaults: GlobalDefaults) : HomeAction()
    /** 保存本地预设 */
    data class SaveLocalPreset(val name: String) : HomeAction()
    /** 加载本地预设 */
    data class LoadLocalPreset(val name: String) : HomeAction()
    /** 删除本地预设 */
    data class DeleteLocalPreset(val name: String) : HomeAction()
    /** 显示合规弹窗 */
    object ShowComplianceDialog : HomeAction()
    /** 关闭合规弹窗 */
    object HideComplianceDialog : HomeAction()
    /** 同意合规 */
    object AcceptCompliance : HomeAction()
    /** 打开用户协议 */
    object OpenUserAgreement : HomeAction()
    /** 打开隐私政策 */
    object OpenPrivacyPolicy : HomeAction()
    /** 加载设置摘要 */
    object LoadSettingSummaries : HomeAction()
    /** 加载授权状态摘要 */
    object LoadAuthSummary : HomeAction()
    /** 跳转到个人中心 */
    data class NavigateToProfile(val isLoggedIn: Boolean) : HomeAction()
}
