package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.QuizModel

/**
 * Defaults give the starting state: not loading, no quizzes and no error.
 */
data class quiz (
    val isLoading: Boolean = false,
    val quizzes: List<QuizModel> =  emptyList(),  // to load the fetched quizzes
    val error: String? = null
)
