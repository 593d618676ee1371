/*
 * Wraps the home quiz flow and the shared loading flags so a caller can start collection with a
 * plain invoke call.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.QuizModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

internal class ViewModelHomeQuizLoader(private val quizFlow: Flow<Result<List<QuizModel>>>, private val quizLoading: Ref.BooleanRef, private val viewModel: viewModel, private val currentAffairsLoading: Ref.BooleanRef, private val dailyDoseLoading: Ref.BooleanRef, private val mockTestLoading: Ref.BooleanRef, private val jobsLoading: Ref.BooleanRef, private val pdfsLoading: Ref.BooleanRef) {
    suspend operator fun invoke() {
        // Suspends until quizFlow completes or the coroutine is cancelled; each call builds a new
        // collector but shares the same flag objects.
        quizFlow.collect(
            ViewModelHomeQuizCollector(
                quizLoading,
                viewModel,
                currentAffairsLoading,
                dailyDoseLoading,
                mockTestLoading,
                jobsLoading,
                pdfsLoading
            )
        )
    }
}
