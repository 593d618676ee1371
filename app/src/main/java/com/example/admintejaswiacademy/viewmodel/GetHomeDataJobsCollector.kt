package com.example.admintejaswiacademy.viewmodel

// Writes job updates into the home data and refreshes the shared loading state.
internal class GetHomeDataJobsCollector(
    private val jobsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val model: viewModel,
    private val quizLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val currentAffairsLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val dailyDoseLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val mockTestLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val pdfsLoading: kotlin.jvm.internal.Ref.BooleanRef
) : kotlinx.coroutines.flow.FlowCollector<com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.JobDataModel>>> {
    /**
     * Each emission from the jobs flow arrives here; the six Ref flags are shared with the other
     * collectors, so writes here are visible to them.
     */
    override suspend fun emit(result: com.si.dailygkintelugu.common.Result<List<com.si.dailygkintelugu.datamodels.JobDataModel>>) {
        android.util.Log.d("HomeViewModel", "Jobs update: $result")
        when (result) {
            is com.si.dailygkintelugu.common.Result.Loading -> {
                // Only the flag is raised; no state refresh happens until a success or error.
                jobsLoading.element = true
            }
            is com.si.dailygkintelugu.common.Result.success -> {
                // copy keeps the other sections and replaces only jobs.
                model._gethomedata.value = model._gethomedata.value.copy(
                    jobs = result.data
                )
                // Cleared before the refresh so the call below sees jobs as finished.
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
            is com.si.dailygkintelugu.common.Result.error -> {
                // Emptied on error so jobs from an earlier success are dropped.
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
