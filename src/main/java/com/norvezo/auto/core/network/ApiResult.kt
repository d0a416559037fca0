package com.norvezo.auto.core.network

/**
 * 统一 API 返回类型。
 */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    /**
     * Failure carries a server-reported code and message; Error wraps a thrown exception instead.
     */
    data class Failure(val code: Int, val message: String) : ApiResult<Nothing>()
    data class Error(val throwable: Throwable) : ApiResult<Nothing>()
}
