/*
 * Holds a loading flag, a category list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.CategoryDataModel

data class category(
    val isLoading: Boolean = false,
    val category: List<CategoryDataModel> = emptyList(),
    val error: String? = null
)
