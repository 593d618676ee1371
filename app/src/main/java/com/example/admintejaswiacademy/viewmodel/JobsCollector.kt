/*
 * Maps each job list result to a new Job state in the view model's _getjobs holder: loading, a job
 * list, or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.JobDataModel
import kotlinx.coroutines.flow.FlowCollector

internal class JobsCollector(
    private val model: viewModel
) : FlowCollector<Result<List<JobDataModel>>> {
    override suspend fun emit(value: Result<List<JobDataModel>>) {
        when (value) {
            is Result.Loading -> {
                // A fresh Job is built every time, so fields not passed take Job's own defaults,
                // and earlier jobs or errors are not carried over.
                model._getjobs.value = Job(isLoading = true)
            }
            is Result.success -> {
                model._getjobs.value = Job(isLoading = false, jobs = value.data)
            }
            is Result.error -> {
                model._getjobs.value = Job(isLoading = false, error = value.message)
            }
        }
    }
}
