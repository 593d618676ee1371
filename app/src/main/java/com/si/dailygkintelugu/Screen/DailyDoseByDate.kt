/*
 * Lists one day's daily doses through NewsList. The date drives the load and the header title.
 * Header and card helpers return content lambdas that are invoked here with the list scope and the
 * row index.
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
 * The daily doses of one day; selecteddate is MM/dd/yyyy as the date filter writes it.
 */
@Composable
fun DailyDoseByDate(navController: NavController, viewModel: viewModel, selecteddate: String) {
    val dailydoses = viewModel.getdailydosebydate.collectAsState()
    // Keyed on selecteddate so the title follows a new date.
    val title = remember(selecteddate) { mutableStateOf(selecteddate) }

    // Fetches again only when selecteddate changes.
    LaunchedEffect(selecteddate) {
        viewModel.getdailydosebydate(selecteddate)
    }

    NewsList(
        isLoading = dailydoses.value.isLoading,
        error = dailydoses.value.error,
        count = dailydoses.value.dailydose.size,
        emptyText = "No daily dose found for $selecteddate",
        header = { DailyDoseTitleItem(title)(this) }
    ) { index ->
        DailyDoseCardItem(dailydoses, viewModel, navController)(this, index)
    }
}
