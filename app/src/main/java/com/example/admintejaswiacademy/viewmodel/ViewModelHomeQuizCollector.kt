/*
 * Mirrors the current-affairs home collector for the quiz section. It writes quiz into
 * _gethomedata through copy, so the other sections survive, and on success or error it clears
 * quizLoading before handing all six shared flags to updateHomeDataState.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.QuizModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelHomeQuizCollector(private val quizLoading: Ref.BooleanRef, private val viewModel: viewModel, private val currentAffairsLoading: Ref.BooleanRef, private val dailyDoseLoading: Ref.BooleanRef, private val mockTestLoading: Ref.BooleanRef, private val jobsLoading: Ref.BooleanRef, private val pdfsLoading: Ref.BooleanRef) : FlowCollector<Result<List<QuizModel>>> {
    override suspend fun emit(value: Result<List<QuizModel>>) {
        Log.d("HomeViewModel", "Quiz update: $value")
        when (value) {
            is Result.Loading -> {
                // Only the flag is raised; the quiz list already in _gethomedata stays until
                // success or error replaces it.
                quizLoading.element = true
            }

            is Result.success -> {
                viewModel._gethomedata.value = viewModel._gethomedata.value.copy(
                    quiz = value.data
                )
                // Cleared before the call below, so that call sees this section as finished.
                quizLoading.element = false
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    viewModel
                )
            }

            is Result.error -> {
                // A failed quiz fetch shows an empty quiz list rather than the previous one.
                viewModel._gethomedata.value = viewModel._gethomedata.value.copy(
                    quiz = emptyList()
                )
                quizLoading.element = false
                // Same argument order as the success branch: quiz flag first, viewModel last.
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    viewModel
                )
            }
        }
    }
}
