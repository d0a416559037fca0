package com.norvezo.auto.core.storage

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Session-expiry events. The buffer lets an emitter go on without waiting for the collector.
 */
object AuthEventBus {
    private val _authExpiredEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val authExpiredEvent: SharedFlow<Unit> = _authExpiredEvent.asSharedFlow()

    suspend fun emitAuthExpired() {
        _authExpiredEvent.emit(Unit)
    }
}
