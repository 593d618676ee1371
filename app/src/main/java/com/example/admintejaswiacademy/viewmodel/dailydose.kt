/*
 * Holds a loading flag, a daily-dose list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.DailyDoseDataModel

data class dailydose(
    val isLoading: Boolean = false,
    val dailydose: List<DailyDoseDataModel> = emptyList(),
    val error: String? = null
)
