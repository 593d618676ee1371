package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.admintejaswiacademy.viewmodel.viewModel

fun MockTestItemContent(items: List<Any?>, viewModel: viewModel, adManager: com.si.dailygkintelugu.ads.InterstitialAdManager, navController: androidx.navigation.NavController, context: android.content.Context): @Composable LazyItemScope.(Int) -> Unit {
    // Every entry must be a MockTestModel and the index must be in range. Any other type, or null,
    // throws when composed.
    return { index ->
        val mockTest = items[index] as com.si.dailygkintelugu.datamodels.MockTestModel
        MockTestCard(
            mockTest = mockTest,
            onClick = MockTestClickHandler(mockTest, viewModel, adManager, context, navController)
        )
    }
}
