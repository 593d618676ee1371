/*
 * Lists the current affairs of one category through the shared NewsList layout. The category loads
 * data in the view model and also becomes the header title. Each row is built by index with
 * CurrentAffairsNewsItem, which reads the collected state itself.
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
fun CurrentAffairsByCategory(navController: NavController, category: String, viewModel: viewModel) {
    val currentAffair = viewModel.getcurrentaffairsbycategory.collectAsState()
    // remember keyed on category, so the title resets when the category changes.
    val title = remember(category) { mutableStateOf(category) }

    // A new category triggers a reload; recompositions with the same category do not.
    LaunchedEffect(category) {
        viewModel.getcurrentaffairsbycategory(category)
    }

    NewsList(
        isLoading = currentAffair.value.isLoading,
        error = currentAffair.value.error,
        count = currentAffair.value.currentaffair.size,
        emptyText = "No current affairs found for $category",
        header = { CurrentAffairsHeaderItem(title) }
    ) { index ->
        CurrentAffairsNewsItem(index, currentAffair, viewModel, navController)
    }
}
