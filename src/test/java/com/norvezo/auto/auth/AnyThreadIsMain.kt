package com.norvezo.auto.auth

import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor

/**
 * The compose test rule resumes coroutines on the IO thread that finished their work (the phone
 * resumes them on the main thread); this lets lifecycle and navigation run there.
 */
internal object AnyThreadIsMain : TaskExecutor() {
    private val default = DefaultTaskExecutor()
    override fun executeOnDiskIO(runnable: Runnable) = default.executeOnDiskIO(runnable)
    override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)
    override fun isMainThread() = true
}
