package com.si.dailygkintelugu.Screen

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes

fun MockTestAdErrorHandler(
    viewModel: viewModel,
    mockTest: com.si.dailygkintelugu.datamodels.MockTestModel,
    navController: androidx.navigation.NavController
): (String) -> Unit {
    // The error message is ignored. A failed ad still opens the test, the same as dismissal.
    return { _ ->
        viewModel.updatequizview(mockTest.title ?: "", "mock_tests")
        navController.navigate(Routes.Quiz.StartQuizScreen)
    }
}
