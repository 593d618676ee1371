/*
 * Publishes each date-filtered daily-dose result to _getdailydosebydate as a new dailydose state
 * built only from that emission: loading, the fetched list, or the error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getdailydosebydate
internal class ViewModelDailyDoseByDateCollector(private val viewModel: viewModel) : FlowCollector<Result<List<DailyDoseDataModel>>> {
    override suspend fun emit(value: Result<List<DailyDoseDataModel>>) {
        // No branch reads the previous value, so Loading after a success hides the old list.
        when (value) {
            is Result.Loading -> viewModel._getdailydosebydate.value = dailydose(isLoading = true)
            is Result.success -> viewModel._getdailydosebydate.value = dailydose(isLoading = false, dailydose = value.data)
            is Result.error -> viewModel._getdailydosebydate.value = dailydose(isLoading = false, error = value.message)
        }
    }
}
