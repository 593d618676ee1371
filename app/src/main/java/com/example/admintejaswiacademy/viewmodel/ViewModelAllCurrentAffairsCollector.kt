/*
 * Turns each current-affairs result from a collected flow into a new currentaffair state on the
 * view model's _getallcurrentaffairs holder, which then shows loading, the list or an error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getallcurrentaffairs
internal class ViewModelAllCurrentAffairsCollector(private val viewModel: viewModel) : FlowCollector<Result<List<CurrentAffairModel>>> {
    override suspend fun emit(value: Result<List<CurrentAffairModel>>) {
        // Each branch builds a fresh state, so Loading clears any list shown before.
        when (value) {
            is Result.Loading -> viewModel._getallcurrentaffairs.value = currentaffair(isLoading = true)
            is Result.success -> viewModel._getallcurrentaffairs.value = currentaffair(isLoading = false, currentaffair = value.data)
            is Result.error -> viewModel._getallcurrentaffairs.value = currentaffair(isLoading = false, error = value.message)
        }
    }
}
