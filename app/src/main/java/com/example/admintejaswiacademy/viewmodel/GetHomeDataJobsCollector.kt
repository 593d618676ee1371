/*
 * Handles each jobs Result by updating the jobs section of the model's home data and the
 * jobsLoading flag. After success or error it calls updateHomeDataState with every flag and the
 * model. Quiz, current affairs, daily dose, mock test and PDF flags are carried only to be passed
 * along.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.JobDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Writes job updates into the home data and refreshes the shared loading state.
internal class GetHomeDataJobsCollector(
    private val jobsLoading: Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: Ref.BooleanRef,
    private val currentAffairsLoading: Ref.BooleanRef,
    private val dailyDoseLoading: Ref.BooleanRef,
    private val mockTestLoading: Ref.BooleanRef,
    private val pdfsLoading: Ref.BooleanRef
) : FlowCollector<Result<List<JobDataModel>>> {
    override suspend fun emit(value: Result<List<JobDataModel>>) {
        Log.d("HomeViewModel", "Jobs update: $value")
        when (value) {
            is Result.Loading -> {
                // Loading raises only this flag, with no state refresh.
                jobsLoading.element = true
            }
            is Result.success -> {
                // copy keeps the other sections and replaces only jobs.
                model._gethomedata.value = model._gethomedata.value.copy(
                    jobs = value.data
                )
                // Cleared before the refresh so the flags passed below already mark jobs as
                // finished.
                jobsLoading.element = false
                // The arguments follow the same fixed order as in the other collectors, starting
                // with quiz and ending with pdfs, then model.
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    model
                )
            }
            is Result.error -> {
                // On error, a jobs list of three items becomes empty, while the other sections
                // stay unchanged.
                model._gethomedata.value = model._gethomedata.value.copy(
                    jobs = emptyList()
                )
                jobsLoading.element = false
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    model
                )
            }
        }
    }
}
