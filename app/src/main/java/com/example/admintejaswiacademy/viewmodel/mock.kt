/*
 * Holds a loading flag, a mock-test list that defaults to empty, and a nullable error.
 */
package com.example.admintejaswiacademy.viewmodel

import com.si.dailygkintelugu.datamodels.MockTestModel

data class mock(
    val isLoading: Boolean = false,
    val mock: List<MockTestModel> = emptyList(),
    val error: String? = null
)
