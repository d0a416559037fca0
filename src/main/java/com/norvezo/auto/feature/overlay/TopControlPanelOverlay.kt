/*
 * Shows a draggable floating panel, added straight to the WindowManager, with the runner's click
 * count, elapsed time, progress, a start/pause toggle and a stop button. Callers give it view-tree
 * owners, a RunnerState flow and an action callback, then call show(), which builds a ComposeView
 * and adds it as a window; hide() removes it. The x and y fields hold the panel position: show()
 * reads them, and each drag adds to them and pushes the new layout params through
 * updatePosition(). Owners must be set before show(), because the content is attached only when
 * they exist.
 */
package com.norvezo.auto.feature.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.norvezo.auto.core.runner.RunnerState
import kotlinx.coroutines.flow.StateFlow

class TopControlPanelOverlay(
    private val context: Context,
    private val windowManager: WindowManager,
    private val baseLp: WindowManager.LayoutParams
) {
    private var view: View? = null
    /**
     * Called with the chosen action on each button click; while it is null, clicks do nothing.
     */
    private var onAction: ((OverlayAction) -> Unit)? = null
    /**
     * Read during composition; while it is null, the panel shows a default RunnerState.
     */
    private var runnerStateFlow: StateFlow<RunnerState>? = null
    private var owners: OverlayViewTreeOwner? = null

    private val dm = context.resources.displayMetrics
    private val panelWidthPx = (280 * dm.density).toInt()
    private val panelHeightPx = (56 * dm.density).toInt()
    /**
     * Centres the panel horizontally, e.g. a 1080 px wide screen at density 3 gives a panel 840 px
     * wide and x = (1080 - 840) / 2 = 120.
     */
    private var x = ((dm.widthPixels - panelWidthPx) / 2).toFloat()
    /**
     * Raw pixel offset from the top edge, since the gravity set in show() is TOP or START.
     */
    private var y = 50f

    fun setOwners(owners: OverlayViewTreeOwner) { this.owners = owners }
    fun setRunnerStateFlow(flow: StateFlow<RunnerState>) { this.runnerStateFlow = flow }
    fun setOnAction(onAction: (OverlayAction) -> Unit) { this.onAction = onAction }

    fun show() {
        val cv = ComposeView(context)
        // Without owners, the ComposeView has no lifecycle to compose against, so no content is
        // set and the window is added empty.
        this.owners?.let { lc ->
            cv.setViewTreeLifecycleOwner(lc)
            cv.setViewTreeViewModelStoreOwner(lc)
            cv.setViewTreeSavedStateRegistryOwner(lc)
            cv.setContent { TopControlPanelContent() }
        }
        this.view = cv

        val lp = WindowManager.LayoutParams().apply {
            // Takes the window type and flags from baseLp, then overrides only the size, position
            // and gravity.
            copyFrom(baseLp)
            width = panelWidthPx
            height = panelHeightPx
            this.x = this@TopControlPanelOverlay.x.toInt()
            this.y = this@TopControlPanelOverlay.y.toInt()
            // With top-start gravity, x and y are offsets from the top-left corner, so drag deltas
            // map directly onto them.
            gravity = Gravity.TOP or Gravity.START
        }
        windowManager.addView(this.view, lp)
    }

    @Composable
    private fun TopControlPanelContent() {
        // The remembered default keeps the same State type, so the code below reads state.value
        // either way.
        val state = runnerStateFlow?.collectAsState() ?: remember { mutableStateOf(RunnerState()) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black.copy(alpha = 0.8f))
                .pointerInput(Unit) {
                    // Deltas are summed as floats and only truncated in updatePosition, so slow
                    // drags of under a pixel per event still add up.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        x += dragAmount.x
                        y += dragAmount.y
                        updatePosition()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // 点击计数
                Text(
                    text = state.value.clickCount.toString(),
                    color = Color.White
                )

                // 运行时长
                Text(
                    text = state.value.formattedElapsedTime,
                    color = Color.White
                )

                // 目标进度
                Text(
                    text = state.value.progressText,
                    color = Color.White
                )

                // 开始/暂停按钮
                IconButton(
                    onClick = { onAction?.invoke(OverlayAction.ToggleRunner) }
                ) {
                    Icon(
                        imageVector = if (state.value.isRunning) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                IconButton(
                    onClick = { onAction?.invoke(OverlayAction.StopRunner) }
                ) {
                    TopControlPanelOverlayLambdas.stopIcon()
                }
            }
        }
    }

    /**
     * Uses the params that addView attached to the view, and returns quietly once hide() has
     * cleared it.
     */
    private fun updatePosition() {
        val v = view ?: return
        (v.layoutParams as? WindowManager.LayoutParams)?.let { lp ->
            lp.x = x.toInt()
            lp.y = y.toInt()
            windowManager.updateViewLayout(view, lp)
        }
    }

    /**
     * Clearing view makes a second hide() do nothing and stops updatePosition from touching a
     * removed view.
     */
    fun hide() {
        view?.let {
            windowManager.removeView(it)
            view = null
        }
    }
}
