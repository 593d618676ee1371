/*
 * Builds the tap action for a mock test. It copies the test into a QuizModel, loads it into the
 * view model, and then reaches the start-quiz screen either after an interstitial ad or directly.
 * On the ad path, navigation is left to MockTestAdShownHandler or MockTestAdErrorHandler. On the
 * no-ad path, it shows a toast and runs the same updatequizview and navigate steps inline.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.MockTestModel
import com.si.dailygkintelugu.datamodels.QuizModel

fun MockTestClickHandler(
    mockTest: MockTestModel,
    viewModel: viewModel,
    adManager: InterstitialAdManager,
    context: Context,
    navController: NavController
): () -> Unit {
    return {
        // Only the listed fields are copied; any other QuizModel fields keep their default values.
        val quizModel = QuizModel(
            category = mockTest.category,
            categoryName = mockTest.categoryName,
            questions = mockTest.questions,
            timeInMinutes = mockTest.timeInMinutes,
            title = mockTest.title,
            views = mockTest.views,
            timestamp = mockTest.timestamp
        )
        // Questions are set before any ad is shown, so they are in place whichever path later
        // navigates.
        viewModel.setQuestions(quizModel)

        // Checked at tap time; if no ad is loaded, the user goes straight on instead of waiting
        // for one.
        if (adManager.isAdLoaded()) {
            adManager.showAd(
                onAdDismissed = MockTestAdShownHandler(viewModel, mockTest, navController),
                onAdFailedToShowFullScreenContent = MockTestAdErrorHandler(viewModel, mockTest, navController)
            )
        } else {
            // This branch repeats the steps of the two ad callbacks, so all three paths end on the
            // same screen.
            Toast.makeText(context, "No Ads Available", Toast.LENGTH_SHORT).show()
            viewModel.updatequizview(mockTest.title ?: "", "mock_tests")
            navController.navigate(Routes.Quiz.StartQuizScreen)
        }
    }
}
