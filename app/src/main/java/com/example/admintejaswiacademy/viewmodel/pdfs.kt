/*
 * Holds a loading flag, a PDF list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.PdfDataModel

data class pdfs(
    val isLoading: Boolean = false,
    val pdfs: List<PdfDataModel> = emptyList(),
    val error: String? = null
)
