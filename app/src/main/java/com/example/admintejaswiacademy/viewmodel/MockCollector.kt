/*
 * Maps each mock test list result to a new mock state in the view model's _getmock holder:
 * loading, a list, or an error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.MockTestModel
import kotlinx.coroutines.flow.FlowCollector

internal class MockCollector(
    private val model: viewModel
) : FlowCollector<Result<List<MockTestModel>>> {
    override suspend fun emit(value: Result<List<MockTestModel>>) {
        when (value) {
            is Result.Loading -> {
                // Each state is built anew, so a loading state drops any list or error that was
                // shown before.
                model._getmock.value = mock(isLoading = true)
            }
            is Result.success -> {
                model._getmock.value = mock(isLoading = false, mock = value.data)
            }
            is Result.error -> {
                model._getmock.value = mock(isLoading = false, error = value.message)
            }
        }
    }
}
