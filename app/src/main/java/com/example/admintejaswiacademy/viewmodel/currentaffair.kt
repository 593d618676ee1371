/*
 * Holds a loading flag, a current-affair list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.CurrentAffairModel

data class currentaffair(
    val isLoading: Boolean = false,
    val currentaffair: List<CurrentAffairModel> = emptyList(),
    val error: String? = null
)
