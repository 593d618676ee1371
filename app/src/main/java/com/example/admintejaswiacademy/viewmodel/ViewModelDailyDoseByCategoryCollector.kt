/*
 * Turns each daily-dose result for a category into a new dailydose state on
 * _getdailydosebycategory, with each state built from the current emission alone: a loading flag,
 * the list, or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getdailydosebycategory
internal class ViewModelDailyDoseByCategoryCollector(private val viewModel: viewModel) : FlowCollector<Result<List<DailyDoseDataModel>>> {
    override suspend fun emit(value: Result<List<DailyDoseDataModel>>) {
        // Error keeps no earlier list.
        when (value) {
            is Result.Loading -> viewModel._getdailydosebycategory.value = dailydose(isLoading = true)
            is Result.success -> viewModel._getdailydosebycategory.value = dailydose(isLoading = false, dailydose = value.data)
            is Result.error -> viewModel._getdailydosebycategory.value = dailydose(isLoading = false, error = value.message)
        }
    }
}
