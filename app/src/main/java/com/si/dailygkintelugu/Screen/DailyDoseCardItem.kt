/*
 * Renders one row of a lazy list of daily-dose entries: a NewsCard for the entry at the given
 * index, then spacing and, after every third entry, a native ad. The class is itself a composable
 * function of item scope and index, so a list can call it for each row. Clicking a card hands the
 * entry to viewModel and then navigates to Routes.DailyDoseDetailView.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.admintejaswiacademy.viewmodel.dailydose
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.Screen.util.NewsCard
import com.si.dailygkintelugu.ads.MiniNativeAdCompose

class DailyDoseCardItem(
    private val dailyDoseState: State<dailydose>,
    private val viewModel: viewModel,
    private val navController: NavController
) : @Composable ((LazyItemScope, Int) -> Unit){

@Composable
override fun invoke(
    lazyItemScope: LazyItemScope,
    index: Int
) {
    // index must lie within dailydose, or this lookup throws.
    val item = dailyDoseState.value.dailydose[index]

    // The keys hold the State object, not its value, so a new list alone does not rebuild this
    // lambda; it therefore rereads dailyDoseState.value when clicked.
    val onClick = remember(viewModel, dailyDoseState, index, navController) {
        {
            // The entry is passed to the view model before navigation starts.
            viewModel.dailydosepass(dailyDoseState.value.dailydose[index])
            navController.navigate(Routes.DailyDoseDetailView)
        }
    }

    NewsCard(
        imageUrl = item.imageUrl,
        heading = item.heading,
        customDate = item.customDate.toString(),
        timestamp = item.timestamp,
        onClick = onClick
    )
    // Ad placement logic:
    Spacer(modifier = Modifier.height(16.dp))

    // Show ad after every 3 items, but not after the last one
    if ((index + 1) % 3 == 0 && index < dailyDoseState.value.dailydose.size - 1) {
        // With six entries, an ad follows index 2 only, since index 5 is the last.
        Spacer(modifier = Modifier.height(10.dp))
        MiniNativeAdCompose()
        Spacer(modifier = Modifier.height(10.dp))
    }
}
}
