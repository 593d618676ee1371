/*
 * Maps each pdf list result to a new pdfs state in _getpdfs. This holder is separate from the pdfs
 * section of the home data that HomeDataPdfsCollector fills.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.PdfDataModel
import kotlinx.coroutines.flow.FlowCollector

internal class PdfsStateCollector(
    private val model: viewModel
) : FlowCollector<Result<List<PdfDataModel>>> {
    override suspend fun emit(value: Result<List<PdfDataModel>>) {
        when (value) {
            is Result.Loading -> {
                model._getpdfs.value = pdfs(isLoading = true)
            }
            is Result.success -> {
                // Success replaces the whole state, so an earlier error message is not kept next
                // to the new list.
                model._getpdfs.value = pdfs(isLoading = false, pdfs = value.data)
            }
            is Result.error -> {
                model._getpdfs.value = pdfs(isLoading = false, error = value.message)
            }
        }
    }
}
