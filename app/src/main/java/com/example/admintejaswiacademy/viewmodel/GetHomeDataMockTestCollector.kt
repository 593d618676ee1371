/*
 * Handles each mock test Result by updating the mock section of the model's home data and the
 * mockTestLoading flag. After success or error it hands all six flags and the model to
 * updateHomeDataState. The other five flags are only passed on and are never changed here.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.MockTestModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Writes mock test updates into the home data and refreshes the shared loading state.
internal class GetHomeDataMockTestCollector(
    private val mockTestLoading: Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: Ref.BooleanRef,
    private val currentAffairsLoading: Ref.BooleanRef,
    private val dailyDoseLoading: Ref.BooleanRef,
    private val jobsLoading: Ref.BooleanRef,
    private val pdfsLoading: Ref.BooleanRef
) : FlowCollector<Result<List<MockTestModel>>> {
    override suspend fun emit(value: Result<List<MockTestModel>>) {
        Log.d("HomeViewModel", "Mock update: $value")
        when (value) {
            is Result.Loading -> {
                // Loading sets just this flag and calls no state refresh.
                mockTestLoading.element = true
            }
            is Result.success -> {
                // copy keeps the other sections; only mock changes.
                model._gethomedata.value = model._gethomedata.value.copy(
                    mock = value.data
                )
                // The flag is cleared before updateHomeDataState, so it receives the flags with
                // this section already done.
                mockTestLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
            is Result.error -> {
                // An error drops any earlier mock list in favour of an empty one.
                model._gethomedata.value = model._gethomedata.value.copy(
                    mock = emptyList()
                )
                mockTestLoading.element = false
                updateHomeDataState(quizLoading, currentAffairsLoading, dailyDoseLoading, mockTestLoading, jobsLoading, pdfsLoading, model)
            }
        }
    }
}
