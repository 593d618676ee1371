/*
 * Reports the outcome of a quiz view update through _updatequizview as a new quizview state:
 * loading, success, or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import kotlinx.coroutines.flow.FlowCollector

internal class QuizViewCollector(
    private val model: viewModel
) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {
        when (value) {
            is Result.Loading -> {
                model._updatequizview.value = quizview(isLoading = true)
            }
            is Result.success -> {
                // The returned string is not used, and success only sets isSuccess.
                model._updatequizview.value = quizview(isLoading = false, isSuccess = true)
            }
            is Result.error -> {
                // isSuccess is not passed here, so it takes whatever value quizview gives it when
                // left out, and the error message is what marks the failure.
                model._updatequizview.value = quizview(isLoading = false, error = value.message)
            }
        }
    }
}
