package com.norvezo.auto.feature.overlay

import com.norvezo.auto.core.runner.ClickPointEditData

/**
 * 悬浮窗 Action
 */
sealed class OverlayAction {
    /** 开始/暂停/继续 */
    object ToggleRunner : OverlayAction()
    /** 停止并重置 */
    object StopRunner : OverlayAction()
    /** 在屏幕中心添加点击点 */
    object AddPoint : OverlayAction()
    /** 删除最后一个点击点 */
    object RemoveLastPoint : OverlayAction()
    /** 点击点拖动到新位置 */
    data class MovePoint(val id: String, val x: Float, val y: Float) : OverlayAction()
    /** 打开点击点参数面板 */
    data class EditPoint(val id: String) : OverlayAction()
    /** 关闭参数面板 */
    object CloseSheet : OverlayAction()
    /** 保存点击点参数 */
    data class SavePoint(val editData: ClickPointEditData) : OverlayAction()
}
