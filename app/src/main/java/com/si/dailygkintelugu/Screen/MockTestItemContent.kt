/*
 * Builds a lazy-list item renderer that takes the mock test at an index and shows it as a card,
 * whose click handler loads its questions and opens the quiz screen, after an interstitial ad when
 * one is loaded.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.MockTestModel

/**
 * Callers invoke the returned lambda as (this, index) inside items().
 */
fun MockTestItemContent(items: List<MockTestModel>, viewModel: viewModel, adManager: InterstitialAdManager, navController: NavController, context: Context): @Composable LazyItemScope.(Int) -> Unit {
    // The index must be in range, or this throws when composed.
    return { index ->
        val mockTest = items[index]
        MockTestCard(
            mockTest = mockTest,
            onClick = MockTestClickHandler(mockTest, viewModel, adManager, context, navController)
        )
    }
}
