/*
 * Lists the daily doses of one category through NewsList. The category drives the view model load
 * and the header title. DailyDoseTitleItem and DailyDoseCardItem return content lambdas, which are
 * called here with the list scope, and with the index for cards.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.util.NewsList

@Composable
fun DailyDoseByCategory(navController: NavController, category: String, viewModel: viewModel) {
    val dailydoses = viewModel.getdailydosebycategory.collectAsState()
    val title = remember(category) { mutableStateOf(category) }

    // Reloads when the category changes, not on each recomposition.
    LaunchedEffect(category) {
        viewModel.getdailydosebycategory(category)
    }

    NewsList(
        isLoading = dailydoses.value.isLoading,
        error = dailydoses.value.error,
        count = dailydoses.value.dailydose.size,
        emptyText = "No daily dose found for $category",
        header = { DailyDoseTitleItem(title)(this) }
    ) { index ->
        DailyDoseCardItem(dailydoses, viewModel, navController)(this, index)
    }
}
