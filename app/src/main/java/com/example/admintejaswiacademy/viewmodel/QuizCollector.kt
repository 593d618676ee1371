/*
 * Maps each quiz list result to a new quiz state in the view model's _getquizzes holder: loading,
 * a quiz list, or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.QuizModel
import kotlinx.coroutines.flow.FlowCollector

internal class QuizCollector(
    private val model: viewModel
) : FlowCollector<Result<List<QuizModel>>> {
    override suspend fun emit(value: Result<List<QuizModel>>) {
        when (value) {
            is Result.Loading -> {
                model._getquizzes.value = quiz(isLoading = true)
            }
            is Result.success -> {
                model._getquizzes.value = quiz(isLoading = false, quizzes = value.data)
            }
            is Result.error -> {
                // Only the message is kept on error, and quizzes is not passed, so any earlier
                // list is dropped.
                model._getquizzes.value = quiz(isLoading = false, error = value.message)
            }
        }
    }
}
