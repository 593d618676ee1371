/*
 * Fills the current-affairs section of the shared home-screen state. Each success or error copies
 * its list into _gethomedata, clears this section's loading flag, then calls updateHomeDataState
 * with every section's flag so the combined home state can be settled. The Ref.BooleanRef flags
 * are mutable booleans shared by reference with the other home collectors, so a change made here
 * is visible to them.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * This section's own flag comes first, and the rest follow in a different order from
 * updateHomeDataState's parameters, so check each argument by name when wiring this up.
 */
internal class ViewModelHomeCurrentAffairsCollector(private val currentAffairsLoading: Ref.BooleanRef, private val viewModel: viewModel, private val quizLoading: Ref.BooleanRef, private val dailyDoseLoading: Ref.BooleanRef, private val mockTestLoading: Ref.BooleanRef, private val jobsLoading: Ref.BooleanRef, private val pdfsLoading: Ref.BooleanRef) : FlowCollector<Result<List<CurrentAffairModel>>> {
    override suspend fun emit(value: Result<List<CurrentAffairModel>>) {
        // Logs the whole Result, list included, on every emission.
        Log.d("HomeViewModel", "CurrentAffair update: $value")
        when (value) {
            is Result.Loading -> {
                // Loading touches only the flag and leaves the home data as it was.
                currentAffairsLoading.element = true
            }

            is Result.success -> {
                // copy replaces only currentaffair and keeps the sections other collectors wrote.
                viewModel._gethomedata.value = viewModel._gethomedata.value.copy(
                    currentaffair = value.data
                )
                currentAffairsLoading.element = false
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    viewModel
                )
            }

            is Result.error -> {
                // Error empties currentaffair instead of keeping the old list, and the flag still
                // clears so the other sections are judged without waiting on this one.
                viewModel._gethomedata.value = viewModel._gethomedata.value.copy(
                    currentaffair = emptyList()
                )
                currentAffairsLoading.element = false
                updateHomeDataState(
                    quizLoading,
                    currentAffairsLoading,
                    dailyDoseLoading,
                    mockTestLoading,
                    jobsLoading,
                    pdfsLoading,
                    viewModel
                )
            }
        }
    }
}
