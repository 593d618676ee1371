/*
 * Shows up to three published quizzes in a fixed-height scrolling column, drawing each one through
 * QuizItemContent. The quiz list comes from HomeData. The filter runs inside the LazyColumn
 * content block, so it is recomputed whenever that block is rebuilt. The view model, ad manager,
 * navigation controller and context pass straight through to each item.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.HomeData
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.InterstitialAdManager

@Composable
fun HomeScreenQuizSectionContent(
    state: HomeData,
    viewModel: viewModel,
    adManager: InterstitialAdManager,
    navController: NavController,
    context: Context
) {
    // The fixed 280 dp height stops the column from growing with its content; items that do not
    // fit scroll inside it.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Only the first three published quizzes are shown on the home screen
        val published = state.quiz.filter { it.published == true }.take(3)
        // The flag is compared with == true, so quizzes whose published value is null are left
        // out; if none qualify, no items are emitted.
        items(published.size) {
            // QuizItemContent returns a function of the lazy item scope and an index. It is called
            // here with this and it, and it receives the whole filtered list along with the index.
            QuizItemContent(
                items = published,
                viewModel = viewModel,
                adManager = adManager,
                navController = navController,
                context = context
            )(this, it)
        }
    }
}
