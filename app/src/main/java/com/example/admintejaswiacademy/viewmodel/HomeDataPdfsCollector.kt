/*
 * Turns pdf list results into the pdfs section of the home data and keeps a shared pdfs loading
 * flag in step with them. Each emission is logged first. On loading only the flag is set. On
 * success or failure the pdfs section is written, the flag is cleared, and updateHomeDataState is
 * called with all six flags and the model. The flags are Ref.BooleanRef holders shared by
 * reference, so a change made here is seen through every other holder of the same object.
 */
package com.example.admintejaswiacademy.viewmodel

import android.util.Log
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.PdfDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDataPdfsCollector(
    private val pdfsLoading: Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: Ref.BooleanRef,
    private val currentAffairsLoading: Ref.BooleanRef,
    private val dailyDoseLoading: Ref.BooleanRef,
    private val mockTestLoading: Ref.BooleanRef,
    private val jobsLoading: Ref.BooleanRef
) : FlowCollector<Result<List<PdfDataModel>>> {
    override suspend fun emit(value: Result<List<PdfDataModel>>) {
        Log.d(
            "HomeViewModel",
            "Pdf update: $value"
        )
        when (value) {
            is Result.Loading -> {
                // The pdfs section keeps its previous list while loading, and is only replaced
                // when a success or error arrives.
                pdfsLoading.element = true
            }
            is Result.success -> {
                // copy keeps every other section of the home data.
                model._gethomedata.value = model._gethomedata.value.copy(pdfs = value.data)
                // The flag is cleared before updateHomeDataState runs, so the holder it is handed
                // already shows pdfs as finished.
                pdfsLoading.element = false
                updateHomeDataState(
                    quizLoading = quizLoading,
                    currentAffairsLoading = currentAffairsLoading,
                    dailyDoseLoading = dailyDoseLoading,
                    mockTestLoading = mockTestLoading,
                    jobsLoading = jobsLoading,
                    pdfsLoading = pdfsLoading,
                    model = model
                )
            }
            is Result.error -> {
                // On failure the home screen shows no pdfs instead of stale ones
                model._gethomedata.value = model._gethomedata.value.copy(pdfs = emptyList())
                // Failure clears the flag just like success does, so a failed load never leaves
                // pdfs marked as loading.
                pdfsLoading.element = false
                updateHomeDataState(
                    quizLoading = quizLoading,
                    currentAffairsLoading = currentAffairsLoading,
                    dailyDoseLoading = dailyDoseLoading,
                    mockTestLoading = mockTestLoading,
                    jobsLoading = jobsLoading,
                    pdfsLoading = pdfsLoading,
                    model = model
                )
            }
        }
    }
}
