/*
 * Renders one quiz from the list as a card in a lazy list. Tapping the card loads that quiz's
 * questions into the view model, then records a view under "quizzes" and opens the start-quiz
 * screen. If an interstitial ad is loaded, it is shown first, and the view and navigation run once
 * the ad is dismissed or fails to show. Otherwise a toast appears and they run at once.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.QuizModel

/**
 * Quiz Item Content
 */
class QuizItemContent(
    private val items: List<QuizModel>,
    private val viewModel: viewModel,
    private val adManager: InterstitialAdManager,
    private val navController: NavController,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws.
        val quiz = items[index]
        QuizCard(quiz = quiz) {
            // Questions are set before any ad is shown, so the start screen has them whichever
            // path leads there.
            viewModel.setQuestions(quiz)
            if (adManager.isAdLoaded()) {
                adManager.showAd(
                    onAdDismissed = {
                        viewModel.updatequizview(quiz.title ?: "", "quizzes")
                        navController.navigate(Routes.Quiz.StartQuizScreen)
                    },
                    onAdFailedToShowFullScreenContent = {
                        viewModel.updatequizview(quiz.title ?: "", "quizzes")
                        navController.navigate(Routes.Quiz.StartQuizScreen)
                    }
                )
            } else {
                Toast.makeText(context, "No Ads Available", Toast.LENGTH_SHORT).show()
                viewModel.updatequizview(quiz.title ?: "", "quizzes")
                navController.navigate(Routes.Quiz.StartQuizScreen)
            }
        }
    }
}
