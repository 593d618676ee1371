/*
 * Runs the mock test flow through a GetHomeDataMockTestCollector built from the same model and
 * flags, so its emit handles each Result.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.MockTestModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

// Collects the mock test flow with its collector.
internal suspend fun getHomeDataMockTest(
    mockTestFlow: Flow<Result<List<MockTestModel>>>,
    mockTestLoading: Ref.BooleanRef,
    model: viewModel,
    quizLoading: Ref.BooleanRef,
    currentAffairsLoading: Ref.BooleanRef,
    dailyDoseLoading: Ref.BooleanRef,
    jobsLoading: Ref.BooleanRef,
    pdfsLoading: Ref.BooleanRef
) {
    // Suspends until the flow completes or is cancelled.
    mockTestFlow.collect(
        GetHomeDataMockTestCollector(mockTestLoading, model, quizLoading, currentAffairsLoading, dailyDoseLoading, jobsLoading, pdfsLoading)
    )
}
