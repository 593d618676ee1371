package com.example.admintejaswiacademy.viewmodel

// Writes mock test updates into the home data and refreshes the shared loading state.
internal class GetHomeDataMockTestCollector(
    private val mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) : kotlinx.coroutines.flow.FlowCollector<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.MockTestModel>>> {
    /**
     * The Ref flags are shared cells, so a write here is seen by every collector holding the same
     * one.
     */
    override suspend fun emit(result: com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.MockTestModel>>) {
        android.util.Log.d("HomeViewModel", "Mock update: $result")
        when (result) {
            is com.si.dailygkintelugu.common.Result.Loading -> {
                // Loading leaves the shared state untouched until a success or error arrives.
                mockTestLoading.element = true
            }
            is com.si.dailygkintelugu.common.Result.success -> {
                // copy keeps the other sections; only mock changes.
                model._gethomedata.value = model._gethomedata.value.copy(
                    mock = result.data
                )
                // Cleared first so updateHomeDataState, given all six flags, sees mock tests as
                // done.
                mockTestLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is com.si.dailygkintelugu.common.Result.error -> {
                // On error the list is emptied rather than left over from an earlier success.
                model._gethomedata.value = model._gethomedata.value.copy(
                    mock = emptyList()
                )
                mockTestLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
