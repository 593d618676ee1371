package com.example.admintejaswiacademy.viewmodel

// Collects the daily dose flow with its collector.
internal suspend fun getHomeDataDailyDose(
    dailyDoseFlow: kotlinx.coroutines.flow.Flow<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.DailyDoseDataModel>>>,
    dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    model: viewModel,
    quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) {
    // Returns only when the flow completes. The constructor takes this section's flag first,
    // unlike updateHomeDataState; all the Refs share one type, so a swapped order still compiles.
    dailyDoseFlow.collect(
        GetHomeDataDailyDoseCollector(dailyDoseLoading, model, quizLoading, currentAffairsLoading, mockTestLoading, jobsLoading, pdfsLoading)
    )
}
