package com.example.admintejaswiacademy.viewmodel

// Collects the jobs flow with its collector.
internal suspend fun getHomeDataJobs(
    jobsFlow: kotlinx.coroutines.flow.Flow<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.JobDataModel>>>,
    jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    model: viewModel,
    quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) {
    // Returns only after the flow completes. This section's flag goes first here but fifth in
    // updateHomeDataState; mixing up the two orders still compiles.
    jobsFlow.collect(
        GetHomeDataJobsCollector(jobsLoading, model, quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, pdfsLoading)
    )
}
