/*
 * Runs when Compose disposes the effect: detaches the observer from the owner's lifecycle, then
 * cancels any start job still held in the shared state.
 */
package com.norvezo.auto.feature.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val scheduledStartJob: MutableState<Job?>
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // A null value means no job is pending, so nothing is cancelled.
        scheduledStartJob.value?.cancel()
    }
}
