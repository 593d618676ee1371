/*
 * Builds the Home feed from a single gethomedata state, which is loaded once on entry. While
 * loading it shows a Lottie animation, and on error it shows red text. Otherwise it shows one
 * LazyColumn of sections in a fixed order: quizzes, current affairs, daily dose, mock tests,
 * latest jobs, then study PDFs. Headers and block sections are one item each, while current
 * affairs, daily dose, jobs and PDFs add one item per element of the matching state list. One
 * interstitial ad manager and the context are passed to the quiz, feed and PDF parts.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.R
import com.si.dailygkintelugu.ads.rememberInterstitialAdManager

@Composable
fun HomeScreen(navController: NavController, viewModel: viewModel) {
    val state by viewModel.gethomedata.collectAsState()
    // The Unit key loads the data once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.gethomedata()
    }
    // One manager serves every card on Home.
    val adManager = rememberInterstitialAdManager()
    val context = LocalContext.current

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    val progress by animateLottieCompositionAsState(composition, iterations = 10)

    // Loading wins over error; content is drawn only when neither is set.
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(150.dp)
            )
        }
    } else if (state.error != null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = state.error ?: "Unknown error occurred", color = Color.Red)
        }
    } else {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { QuizzesSectionItem(navController)(this) }
            item { HomeScreenQuizSectionContent(state, viewModel, adManager, navController, context) }

            item { CurrentAffairsSectionContent(navController) }
            // contentType is a per-index function built from the list; LazyColumn reuses
            // compositions only between items with equal content types.
            items(
                state.currentaffair.size,
                contentType = HomeScreenCurrentAffairsContentType(HomeScreenCurrentAffairsNoContentType, state.currentaffair)
            ) {
                // The helper returns a content lambda, invoked here with the item scope and the
                // index.
                HomeScreenCurrentAffairsItem(state.currentaffair, viewModel, navController)(this, it)
            }

            // item(content = ...) takes the returned lambda directly rather than wrapping it in
            // another one.
            item(content = DailyDoseHeaderItem(navController))
            items(
                state.dailydose.size,
                contentType = HomeScreenDailyDoseContentType(HomeScreenDailyDoseNoContentType, state.dailydose)
            ) {
                HomeScreenDailyDoseItem(state.dailydose, viewModel, navController)(this, it)
            }

            item { MockTestsSectionContent(navController) }
            item(content = HomeFeedItem(state, viewModel, adManager, navController, context))

            item(content = LatestJobsHeaderItem(navController))
            // With no key or contentType, job rows are identified by position.
            items(state.jobs.size, itemContent = JobItemContent(state.jobs, navController))

            item { StudyMaterialsSectionItem(navController)(this) }
            // PDF rows also receive the shared ad manager, view model and context.
            items(state.pdfs.size, itemContent = PdfItemContent(state.pdfs, adManager, viewModel, context))
        }
    }
}
