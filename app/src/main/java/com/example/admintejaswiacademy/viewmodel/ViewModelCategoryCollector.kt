/*
 * Maps each category result from a collected flow onto the view model's _getcategory holder as a
 * new category state carrying a loading flag, the category list or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CategoryDataModel
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for getcategory
internal class ViewModelCategoryCollector(private val viewModel: viewModel) : FlowCollector<Result<List<CategoryDataModel>>> {
    override suspend fun emit(value: Result<List<CategoryDataModel>>) {
        // Error passes no category, so the previous list is not carried over.
        when (value) {
            is Result.Loading -> viewModel._getcategory.value = category(isLoading = true)
            is Result.success -> viewModel._getcategory.value = category(isLoading = false, category = value.data)
            is Result.error -> viewModel._getcategory.value = category(isLoading = false, error = value.message)
        }
    }
}
