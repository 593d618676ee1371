package com.si.dailygkintelugu.Screen

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes

fun MockTestAdShownHandler(
    viewModel: viewModel,
    mockTest: com.si.dailygkintelugu.datamodels.MockTestModel,
    navController: androidx.navigation.NavController
): () -> Unit {
    return {
        // A null title is recorded as an empty string, under the "mock_tests" collection.
        viewModel.updatequizview(mockTest.title ?: "", "mock_tests")
        navController.navigate(Routes.Quiz.StartQuizScreen)
    }
}
