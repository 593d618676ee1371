/*
 * Lists one day's current affairs through NewsList. The date both drives the view model load and
 * becomes the header title. NewsList receives the loading flag, the error and the item count, and
 * CurrentAffairsNewsItem builds each row by index from the collected state.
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

/**
 * The current affairs of one day; selectedDate is MM/dd/yyyy as the date filter writes it.
 */
@Composable
fun CurrentAffairsByDate(navController: NavController, viewModel: viewModel, selectedDate: String) {
    val currentAffair = viewModel.getcurrentaffairsbydate.collectAsState()
    // Rebuilt when selectedDate changes, so the header never keeps an old date.
    val title = remember(selectedDate) { mutableStateOf(selectedDate) }

    // Reloads only when the date changes, not on each recomposition.
    LaunchedEffect(selectedDate) {
        viewModel.getcurrentaffairsbydate(selectedDate)
    }

    NewsList(
        isLoading = currentAffair.value.isLoading,
        error = currentAffair.value.error,
        count = currentAffair.value.currentaffair.size,
        emptyText = "No current affairs found for $selectedDate",
        header = { CurrentAffairsHeaderItem(title) }
    ) { index ->
        CurrentAffairsNewsItem(index, currentAffair, viewModel, navController)
    }
}
