/*
 * Collects a flow of pdf list results into the home data, sending each emission to a
 * HomeDataPdfsCollector built from the view model and the six shared loading flags.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.PdfDataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

internal suspend fun collectPdfs(
    pdfsFlow: Flow<Result<List<PdfDataModel>>>,
    pdfsLoading: Ref.BooleanRef,
    model: viewModel,
    quizLoading: Ref.BooleanRef,
    currentAffairsLoading: Ref.BooleanRef,
    dailyDoseLoading: Ref.BooleanRef,
    mockTestLoading: Ref.BooleanRef,
    jobsLoading: Ref.BooleanRef
) {
    // collect suspends the caller until the flow ends, and the same flag holders are passed on, so
    // the collector's writes reach every other holder of those references.
    pdfsFlow.collect(
        HomeDataPdfsCollector(
            pdfsLoading = pdfsLoading,
            model = model,
            quizLoading = quizLoading,
            currentAffairsLoading = currentAffairsLoading,
            dailyDoseLoading = dailyDoseLoading,
            mockTestLoading = mockTestLoading,
            jobsLoading = jobsLoading
        )
    )
}
