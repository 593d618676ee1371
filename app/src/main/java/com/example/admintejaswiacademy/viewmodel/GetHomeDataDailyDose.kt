/*
 * Runs the daily dose flow through a GetHomeDataDailyDoseCollector built from the same model and
 * flags, so that collector's emit handles each Result.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

// Collects the daily dose flow with its collector.
internal suspend fun getHomeDataDailyDose(
    dailyDoseFlow: Flow<Result<List<DailyDoseDataModel>>>,
    dailyDoseLoading: Ref.BooleanRef,
    model: viewModel,
    quizLoading: Ref.BooleanRef,
    currentAffairsLoading: Ref.BooleanRef,
    mockTestLoading: Ref.BooleanRef,
    jobsLoading: Ref.BooleanRef,
    pdfsLoading: Ref.BooleanRef
) {
    // Suspends until the flow completes or is cancelled.
    dailyDoseFlow.collect(
        GetHomeDataDailyDoseCollector(dailyDoseLoading, model, quizLoading, currentAffairsLoading, mockTestLoading, jobsLoading, pdfsLoading)
    )
}
