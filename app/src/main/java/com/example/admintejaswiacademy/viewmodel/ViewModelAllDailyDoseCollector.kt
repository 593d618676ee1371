package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getalldailydose
internal class ViewModelAllDailyDoseCollector(private val viewModel: viewModel) : FlowCollector<Result<List<DailyDoseDataModel>>> {
    /**
     * A fresh dailydose per emission means Loading drops the current list, and an error sets only
     * error, never dailydose.
     */
    override suspend fun emit(value: Result<List<DailyDoseDataModel>>) {
        when (value) {
            is Result.Loading -> viewModel._getalldailydose.value = dailydose(isLoading = true)
            is Result.success -> viewModel._getalldailydose.value = dailydose(isLoading = false, dailydose = value.data)
            is Result.error -> viewModel._getalldailydose.value = dailydose(isLoading = false, error = value.message)
        }
    }
}
