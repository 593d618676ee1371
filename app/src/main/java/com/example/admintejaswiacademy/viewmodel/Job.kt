/*
 * Holds a loading flag, a job list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.JobDataModel

data class Job(
    val isLoading: Boolean = false,
    val jobs: List<JobDataModel> = emptyList(),
    val error: String? = null
)
