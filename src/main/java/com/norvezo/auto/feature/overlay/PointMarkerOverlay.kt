package com.norvezo.auto.feature.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.norvezo.auto.core.runner.ClickPoint

/**
 * Small round marker centred on a click point, showing its index; dragging reports MovePoint
 * with the new centre, tapping reports EditPoint.
 */
class PointMarkerOverlay(
    private val context: Context,
    private val windowManager: WindowManager,
    private val baseLp: WindowManager.LayoutParams,
    private val point: ClickPoint
) {
    private var view: View? = null
    private var onAction: ((OverlayAction) -> Unit)? = null
    private var owners: OverlayViewTreeOwner? = null

    private val sizePx = (40 * context.resources.displayMetrics.density).toInt()
    // 标记中心即点击位置
    private var x = point.xPx
    private var y = point.yPx

    fun setOwners(owners: OverlayViewTreeOwner) { this.owners = owners }
    fun setOnAction(onAction: (OverlayAction) -> Unit) { this.onAction = onAction }

    fun show() {
        val cv = ComposeView(context)
        this.owners?.let { lc ->
            cv.setViewTreeLifecycleOwner(lc)
            cv.setViewTreeViewModelStoreOwner(lc)
            cv.setViewTreeSavedStateRegistryOwner(lc)
            cv.setContent { PointMarkerContent() }
        }
        this.view = cv

        val lp = WindowManager.LayoutParams().apply {
            copyFrom(baseLp)
            width = sizePx
            height = sizePx
            this.x = (this@PointMarkerOverlay.x - sizePx / 2).toInt()
            this.y = (this@PointMarkerOverlay.y - sizePx / 2).toInt()
            gravity = Gravity.TOP or Gravity.START
        }
        windowManager.addView(this.view, lp)
    }

    @Composable
    private fun PointMarkerContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(Color(0xCC2196F3))
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragEnd = { onAction?.invoke(OverlayAction.MovePoint(point.id, x, y)) }
                    ) { change, dragAmount ->
                        change.consume()
                        x += dragAmount.x
                        y += dragAmount.y
                        updateLayout { }
                    }
                }
                .clickable { onAction?.invoke(OverlayAction.EditPoint(point.id)) },
            contentAlignment = Alignment.Center
        ) {
            Text(text = point.index.toString(), color = Color.White)
        }
    }

    /**
     * While running the taps land where the marker is, so the marker lets touches pass through.
     */
    fun setTouchable(touchable: Boolean) {
        updateLayout { lp ->
            lp.flags = if (touchable) lp.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
            else lp.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
    }

    private fun updateLayout(change: (WindowManager.LayoutParams) -> Unit) {
        val v = view ?: return
        (v.layoutParams as? WindowManager.LayoutParams)?.let { lp ->
            lp.x = (x - sizePx / 2).toInt()
            lp.y = (y - sizePx / 2).toInt()
            change(lp)
            windowManager.updateViewLayout(v, lp)
        }
    }

    fun hide() {
        view?.let {
            windowManager.removeView(it)
            view = null
        }
    }
}
