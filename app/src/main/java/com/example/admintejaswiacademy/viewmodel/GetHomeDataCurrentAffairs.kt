package com.example.admintejaswiacademy.viewmodel

// Collects current affairs updates into the home data and refreshes the shared loading state.
internal suspend fun getHomeDataCurrentAffairs(
    currentAffairsFlow: kotlinx.coroutines.flow.Flow<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.CurrentAffairModel>>>,
    currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    model: viewModel,
    quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) {
    // Suspends until the flow completes, so run this in its own coroutine to load the other
    // sections alongside it.
    currentAffairsFlow.collect { result ->
        android.util.Log.d("HomeViewModel", "CurrentAffairs update: $result")
        when (result) {
            is com.si.dailygkintelugu.common.Result.Loading -> {
                // Loading only raises the flag; the shared state is refreshed on the next success
                // or error.
                currentAffairsLoading.element = true
            }
            is com.si.dailygkintelugu.common.Result.success -> {
                model._gethomedata.value = model._gethomedata.value.copy(
                    currentaffair = result.data
                )
                // Cleared before updateHomeDataState so that call sees this section as finished.
                currentAffairsLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is com.si.dailygkintelugu.common.Result.error -> {
                // On error the list is emptied, so items from an earlier success are not kept.
                model._gethomedata.value = model._gethomedata.value.copy(
                    currentaffair = emptyList()
                )
                currentAffairsLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
