/*
 * Turns each emission of a current affairs flow into a change to the model's home data and to a
 * set of shared loading flags. Only currentAffairsLoading is written here. The other five flags
 * are only passed on to updateHomeDataState.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

// Collects current affairs updates into the home data and refreshes the shared loading state.
internal suspend fun getHomeDataCurrentAffairs(
    currentAffairsFlow: Flow<Result<List<CurrentAffairModel>>>,
    currentAffairsLoading: Ref.BooleanRef,
    model: viewModel,
    quizLoading: Ref.BooleanRef,
    dailyDoseLoading: Ref.BooleanRef,
    mockTestLoading: Ref.BooleanRef,
    jobsLoading: Ref.BooleanRef,
    pdfsLoading: Ref.BooleanRef
) {
    // collect suspends until the flow completes or the coroutine is cancelled, so this function
    // does not return while updates keep arriving.
    currentAffairsFlow.collect { result ->
        Log.d("HomeViewModel", "CurrentAffairs update: $result")
        when (result) {
            is Result.Loading -> {
                // Loading only raises the flag. updateHomeDataState runs on success and error, not
                // here.
                currentAffairsLoading.element = true
            }
            is Result.success -> {
                model._gethomedata.value = model._gethomedata.value.copy(
                    currentaffair = result.data
                )
                // The flag is cleared before updateHomeDataState, so the flags it receives already
                // show this section as finished.
                currentAffairsLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is Result.error -> {
                // An error empties the section instead of keeping earlier data, so five items
                // followed by an error leaves zero.
                model._gethomedata.value = model._gethomedata.value.copy(
                    currentaffair = emptyList()
                )
                currentAffairsLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
