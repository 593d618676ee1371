/*
 * Runs the jobs flow through a GetHomeDataJobsCollector built from the same model and flags, so
 * its emit handles each Result.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.JobDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

// Collects the jobs flow with its collector.
internal suspend fun getHomeDataJobs(
    jobsFlow: Flow<Result<List<JobDataModel>>>,
    jobsLoading: Ref.BooleanRef,
    model: viewModel,
    quizLoading: Ref.BooleanRef,
    currentAffairsLoading: Ref.BooleanRef,
    dailyDoseLoading: Ref.BooleanRef,
    mockTestLoading: Ref.BooleanRef,
    pdfsLoading: Ref.BooleanRef
) {
    // Suspends until the flow completes or is cancelled.
    jobsFlow.collect(
        GetHomeDataJobsCollector(jobsLoading, model, quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, pdfsLoading)
    )
}
