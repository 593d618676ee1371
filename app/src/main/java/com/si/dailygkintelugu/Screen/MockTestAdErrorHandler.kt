/*
 * Builds the callback for when the interstitial ad fails to show: it calls updatequizview with the
 * test title under "mock_tests" and opens the start-quiz screen.
 */
package com.si.dailygkintelugu.Screen

import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.datamodels.MockTestModel

fun MockTestAdErrorHandler(
    viewModel: viewModel,
    mockTest: MockTestModel,
    navController: NavController
): (String) -> Unit {
    // The error message is ignored, and a null title becomes an empty string.
    return { _ ->
        viewModel.updatequizview(mockTest.title ?: "", "mock_tests")
        navController.navigate(Routes.Quiz.StartQuizScreen)
    }
}
