package com.norvezo.auto.feature.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Vertical icon bar on the left edge: play/pause, add a point, remove the last point.
 */
class LeftIconBarOverlay(
    private val context: Context,
    private val windowManager: WindowManager,
    private val baseLp: WindowManager.LayoutParams
) {
    private var view: View? = null
    private var onAction: ((OverlayAction) -> Unit)? = null
    private var owners: OverlayViewTreeOwner? = null

    fun setOwners(owners: OverlayViewTreeOwner) { this.owners = owners }
    fun setOnAction(onAction: (OverlayAction) -> Unit) { this.onAction = onAction }

    fun show() {
        val cv = ComposeView(context)
        this.owners?.let { lc ->
            cv.setViewTreeLifecycleOwner(lc)
            cv.setViewTreeViewModelStoreOwner(lc)
            cv.setViewTreeSavedStateRegistryOwner(lc)
            cv.setContent { LeftIconBarContent() }
        }
        this.view = cv

        val lp = WindowManager.LayoutParams().apply {
            copyFrom(baseLp)
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // 左侧垂直居中
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        windowManager.addView(this.view, lp)
    }

    @Composable
    private fun LeftIconBarContent() {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp))
                .background(Color.Black.copy(alpha = 0.8f))
        ) {
            // 开始/暂停
            IconButton(onClick = { onAction?.invoke(OverlayAction.ToggleRunner) }, content = LeftIconBarOverlayLambdas.playIcon)
            // 添加点击点
            IconButton(onClick = { onAction?.invoke(OverlayAction.AddPoint) }, content = LeftIconBarOverlayLambdas.addIcon)
            // 删除最后一个点击点
            IconButton(onClick = { onAction?.invoke(OverlayAction.RemoveLastPoint) }, content = LeftIconBarOverlayLambdas.removeIcon)
        }
    }

    fun hide() {
        view?.let {
            windowManager.removeView(it)
            view = null
        }
    }
}
