package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.admintejaswiacademy.viewmodel.viewModel

fun MockTestItemContent(items: List<com.si.dailygkintelugu.datamodels.MockTestModel>, viewModel: viewModel, adManager: com.si.dailygkintelugu.ads.InterstitialAdManager, navController: androidx.navigation.NavController, context: android.content.Context): @Composable LazyItemScope.(Int) -> Unit {
    // The index must be in range, or this throws when composed.
    return { index ->
        val mockTest = items[index]
        MockTestCard(
            mockTest = mockTest,
            onClick = MockTestClickHandler(mockTest, viewModel, adManager, context, navController)
        )
    }
}
