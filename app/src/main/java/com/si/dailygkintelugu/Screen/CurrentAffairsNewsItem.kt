/*
 * Draws one entry of the current-affairs list as a news card followed by a spacer, with a small
 * native ad after every third entry. Tapping the card passes that entry to the view model first
 * and then navigates to the detail route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.admintejaswiacademy.viewmodel.currentaffair
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.Screen.util.NewsCard
import com.si.dailygkintelugu.ads.MiniNativeAdCompose

@Composable
fun CurrentAffairsNewsItem(
    index: Int,
    currentAffairsState: State<currentaffair>,
    viewModel: viewModel,
    navController: NavController
) {
    // The index must lie inside the list held in currentAffairsState, or this lookup throws.
    val item = currentAffairsState.value.currentaffair[index]

    // The click handler reads the list from state again when tapped instead of reusing item.
    NewsCard(
        imageUrl = item.imageUrl,
        heading = item.heading,
        customDate = item.customDate.toString(),
        timestamp = item.timestamp,
        onClick = {
            viewModel.currenaffairpass(currentAffairsState.value.currentaffair[index])
            navController.navigate(Routes.CurrenAffairDetailView)
        }
    )
    Spacer(modifier = Modifier.height(16.dp))

    // A small native ad after every third item, but not after the last one
    if ((index + 1) % 3 == 0 && index < currentAffairsState.value.currentaffair.size - 1) {
        // With six items, index 2 gets an ad but index 5, the last one, does not.
        Spacer(Modifier.height(10.dp))
        MiniNativeAdCompose()
        Spacer(Modifier.height(10.dp))
    }
}
