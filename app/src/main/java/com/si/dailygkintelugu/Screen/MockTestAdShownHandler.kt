/*
 * Builds the callback that runs once the interstitial ad is dismissed: it calls updatequizview
 * with the test title under "mock_tests", then opens the start-quiz screen.
 */
package com.si.dailygkintelugu.Screen

import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.datamodels.MockTestModel

fun MockTestAdShownHandler(
    viewModel: viewModel,
    mockTest: MockTestModel,
    navController: NavController
): () -> Unit {
    return {
        // A null title is passed as an empty string, the same as in the error handler, so both ad
        // outcomes end the same way.
        viewModel.updatequizview(mockTest.title ?: "", "mock_tests")
        navController.navigate(Routes.Quiz.StartQuizScreen)
    }
}
