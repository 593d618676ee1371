/*
 * Immutable state with a loading flag, nullable success flag and error message.
 */
package com.example.admintejaswiacademy.viewmodel

/**
 * Defaults mean idle: not loading, no success, no error.
 */
data class quizview (
    val isLoading :Boolean = false,
    val isSuccess :Boolean? = false,
    val error : String?= null
    )
