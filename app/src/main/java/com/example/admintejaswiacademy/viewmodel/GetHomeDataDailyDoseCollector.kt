package com.example.admintejaswiacademy.viewmodel

// Writes daily dose updates into the home data and refreshes the shared loading state.
internal class GetHomeDataDailyDoseCollector(
    private val dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) : kotlinx.coroutines.flow.FlowCollector<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.DailyDoseDataModel>>> {
    /**
     * The Ref flags are shared cells, so a write here is seen by every collector holding the same
     * one.
     */
    override suspend fun emit(result: com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.DailyDoseDataModel>>) {
        android.util.Log.d("HomeViewModel", "DailyDose update: $result")
        when (result) {
            is com.si.dailygkintelugu.common.Result.Loading -> {
                // Only the flag changes; nothing is refreshed until a success or error arrives.
                dailyDoseLoading.element = true
            }
            is com.si.dailygkintelugu.common.Result.success -> {
                // copy keeps the other sections and replaces only dailydose.
                model._gethomedata.value = model._gethomedata.value.copy(
                    dailydose = result.data
                )
                // Must come before updateHomeDataState, which is passed this flag with the other
                // five.
                dailyDoseLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is com.si.dailygkintelugu.common.Result.error -> {
                // Emptied on error so items from an earlier success do not linger.
                model._gethomedata.value = model._gethomedata.value.copy(
                    dailydose = emptyList()
                )
                dailyDoseLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
