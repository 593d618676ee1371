/*
 * Shows the mock tests of one category. On entering composition it asks the view model to load
 * mock tests, then collects the getmock state and the categorypass value. A Lottie loading
 * animation shows while loading, red text on error, a grey notice when no test matches, and
 * otherwise a spaced list of MockItem rows. Filtering by category happens here, so categorypass
 * must hold the chosen category before navigating to this screen.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.R

@Composable
fun CategoryMockScreen(navController: NavController, viewModel: viewModel) {
    // Each new emission of this state recomposes the screen; isLoading, error and mock are read
    // below.
    val mockState by viewModel.getmock.collectAsState()
    val category by viewModel.categorypass.collectAsState()
    // Keyed on a constant, so the load runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        viewModel.getmock()
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // Plays the loading composition through ten times, then holds its final progress if loading is
    // still going on.
    val progress by animateLottieCompositionAsState(composition, iterations = 10)

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Loading is checked before error, so a state with both set shows only the animation.
        if (mockState.isLoading) {
            LottieAnimation(composition = composition, progress = { progress }, modifier = Modifier.size(150.dp))
        } else if (mockState.error != null) {
            // The branch is reached only with a non-null error; the fallback is needed because a
            // delegated state value cannot be smart-cast.
            Text(text = mockState.error ?: "Unknown error occurred", color = Color.Red)
        } else {
            // Exact, case-sensitive equality between each test's categoryName and the selected
            // category.
            val mockTests = mockState.mock.filter { it.categoryName == category }
            if (mockTests.isEmpty()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("No mock tests available", color = Color.Gray, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Text("for $category category", color = Color.Gray, fontSize = 14.sp)
                }
            } else {
                // No key is given, so rows are identified by their position in the filtered list.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(mockTests) { mockTest ->
                        MockItem(mockTest, navController, viewModel)
                    }
                }
            }
        }
    }
}
