package com.example.admintejaswiacademy.viewmodel

// Collects the mock test flow with its collector.
internal suspend fun getHomeDataMockTest(
    mockTestFlow: kotlinx.coroutines.flow.Flow<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.MockTestModel>>>,
    mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    model: viewModel,
    quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) {
    // Suspends until the flow completes. The arguments are positional and all the same Ref type,
    // so their order must match the collector's constructor exactly.
    mockTestFlow.collect(
        GetHomeDataMockTestCollector(mockTestLoading, model, quizLoading, currentAffairsLoading, dailyDoseLoading, jobsLoading, pdfsLoading)
    )
}
