/*
 * Immutable snapshot of a loading flag, six content lists and an optional error message.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import com.si.dailygkintelugu.datamodels.JobDataModel
import com.si.dailygkintelugu.datamodels.MockTestModel
import com.si.dailygkintelugu.datamodels.PdfDataModel
import com.si.dailygkintelugu.datamodels.QuizModel

/**
 * All fields have defaults, so HomeData() means not loading, every list empty and error null; copy
 * changes single fields.
 */
data class HomeData(
    val isLoading: Boolean = false,
    val quiz: List<QuizModel> = emptyList(),
    val currentaffair: List<CurrentAffairModel> = emptyList(),
    val dailydose: List<DailyDoseDataModel> = emptyList(),
    val mock: List<MockTestModel> = emptyList(),
    val jobs: List<JobDataModel> = emptyList(),
    val pdfs: List<PdfDataModel> = emptyList(),
    val error: String? = null
)
