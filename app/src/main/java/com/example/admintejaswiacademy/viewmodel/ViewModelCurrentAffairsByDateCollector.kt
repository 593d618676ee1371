/*
 * Writes each date-filtered current-affairs result into _getcurrentaffairsbydate as a fresh
 * currentaffair state, kept apart from the by-category and all-items holders so the screens using
 * each do not overwrite one another.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getcurrentaffairsbydate
internal class ViewModelCurrentAffairsByDateCollector(private val viewModel: viewModel) : FlowCollector<Result<List<CurrentAffairModel>>> {
    override suspend fun emit(value: Result<List<CurrentAffairModel>>) {
        // A success with an empty list still clears loading and yields an empty currentaffair
        // list.
        when (value) {
            is Result.Loading -> viewModel._getcurrentaffairsbydate.value = currentaffair(isLoading = true)
            is Result.success -> viewModel._getcurrentaffairsbydate.value = currentaffair(isLoading = false, currentaffair = value.data)
            is Result.error -> viewModel._getcurrentaffairsbydate.value = currentaffair(isLoading = false, error = value.message)
        }
    }
}
