/*
 * Produces the home screen's feed item, a nested LazyColumn capped at 280 dp high.
 * MockTestItemContent draws its rows from a filtered slice of the state's mock tests. The view
 * model, ad manager, navigation controller and context pass straight through to that row content.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.HomeData
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.InterstitialAdManager

// Shows the first three published mock tests in a fixed-height list.
internal fun HomeFeedItem(
    state: HomeData,
    viewModel: viewModel,
    adManager: InterstitialAdManager,
    navController: NavController,
    context: Context
): @Composable LazyItemScope.() -> Unit = {
    LazyColumn(
        modifier = Modifier.fillMaxWidth().height(280.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only tests whose published equals true pass the filter. With five published tests,
        // take(3) keeps the first three in list order; with none, the list is empty and no rows
        // render.
        val publishedFeed = state.mock
            .filter { it.published == true }
            .take(3)
        // The count comes from the same filtered list that MockTestItemContent indexes into, so
        // every index stays in range.
        items(
            publishedFeed.size,
            itemContent = MockTestItemContent(publishedFeed, viewModel, adManager, navController, context)
        )
    }
}
