package com.si.dailygkintelugu.common

/** Generic wrapper for async operations */
sealed class Result<out T> {

    /** Success with generic data */
    data class success<T>(val data: T) : Result<T>()

    /** Error with message */
    data class error(val message: String) : Result<Nothing>()

    /** Loading state */
    object Loading : Result<Nothing>()
}
