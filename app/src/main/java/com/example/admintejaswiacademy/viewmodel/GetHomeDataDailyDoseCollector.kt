/*
 * Handles each daily dose Result by updating the dailydose section of the model's home data and
 * the dailyDoseLoading flag. On success or error it then passes all six flags and the model to
 * updateHomeDataState. The other five flags are held only to be passed on and are never written
 * here.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Writes daily dose updates into the home data and refreshes the shared loading state.
internal class GetHomeDataDailyDoseCollector(
    private val dailyDoseLoading: Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: Ref.BooleanRef,
    private val currentAffairsLoading: Ref.BooleanRef,
    private val mockTestLoading: Ref.BooleanRef,
    private val jobsLoading: Ref.BooleanRef,
    private val pdfsLoading: Ref.BooleanRef
) : FlowCollector<Result<List<DailyDoseDataModel>>> {
    override suspend fun emit(value: Result<List<DailyDoseDataModel>>) {
        Log.d("HomeViewModel", "DailyDose update: $value")
        when (value) {
            is Result.Loading -> {
                // A Loading emission sets only this flag and triggers no state refresh.
                dailyDoseLoading.element = true
            }
            is Result.success -> {
                // copy keeps the other sections and replaces only dailydose.
                model._gethomedata.value = model._gethomedata.value.copy(
                    dailydose = value.data
                )
                // The flag is cleared before the call below, so updateHomeDataState sees this
                // section as done.
                dailyDoseLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is Result.error -> {
                // An error replaces any list shown before with an empty one, while the other
                // sections keep their values through copy.
                model._gethomedata.value = model._gethomedata.value.copy(
                    dailydose = emptyList()
                )
                dailyDoseLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
