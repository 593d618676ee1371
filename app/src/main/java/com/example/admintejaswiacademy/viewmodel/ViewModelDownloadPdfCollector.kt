/*
 * Reports the progress of a PDF download as quizview states on _downloadpdf.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.common.Result
import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector for downloadpdf
internal class ViewModelDownloadPdfCollector(private val viewModel: viewModel) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {
        // Success records only isSuccess = true and drops the emitted String, so observers learn
        // that the download finished but not its result text.
        when (value) {
            is Result.Loading -> viewModel._downloadpdf.value = quizview(isLoading = true)
            is Result.success -> viewModel._downloadpdf.value = quizview(isLoading = false, isSuccess = true)
            is Result.error -> viewModel._downloadpdf.value = quizview(isLoading = false, error = value.message)
        }
    }
}
