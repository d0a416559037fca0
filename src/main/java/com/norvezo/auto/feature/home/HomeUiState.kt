package com.norvezo.auto.feature.home

// 作用：首页界面 UI 状态模型
data class HomeUiState(
    val auth: AuthInfo = AuthInfo(),
    val service: ServiceStatus = ServiceStatus(),
    val permissions: PermissionStatus = PermissionStatus(),
    val summaries: SettingSummaries = SettingSummaries(),
    val ui: UiState = UiState()
)
