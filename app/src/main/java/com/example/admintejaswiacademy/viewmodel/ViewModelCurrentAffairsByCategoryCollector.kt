/*
 * Feeds current-affairs results for one category into _getcurrentaffairsbycategory and replaces
 * the whole currentaffair state on every emission; the caller picks the flow's category, since the
 * collector only sees results.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getcurrentaffairsbycategory
internal class ViewModelCurrentAffairsByCategoryCollector(private val viewModel: viewModel) : FlowCollector<Result<List<CurrentAffairModel>>> {
    override suspend fun emit(value: Result<List<CurrentAffairModel>>) {
        // Loading and error build the state without currentaffair, so the list shown before
        // disappears.
        when (value) {
            is Result.Loading -> viewModel._getcurrentaffairsbycategory.value = currentaffair(isLoading = true)
            is Result.success -> viewModel._getcurrentaffairsbycategory.value = currentaffair(isLoading = false, currentaffair = value.data)
            is Result.error -> viewModel._getcurrentaffairsbycategory.value = currentaffair(isLoading = false, error = value.message)
        }
    }
}
