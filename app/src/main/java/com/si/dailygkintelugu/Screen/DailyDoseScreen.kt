/*
 * Shows the Daily Dose screen: it loads the categories for "Daily Dose", then lists daily dose
 * entries, either all of them or only those in the chosen category. Selection state lives in
 * remembered values that are handed to the header card, and the `LaunchedEffect` blocks turn
 * changes in that state into view-model fetches. The header card and the list appear only after
 * the category state has finished loading without an error and holds at least one category.
 */
package com.si.dailygkintelugu.Screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyDoseScreen(navController: NavController, model: viewModel = hiltViewModel()) {

    // The cast throws if the composition is not hosted in a `ComponentActivity`.
    val context = LocalContext.current as ComponentActivity
    // Passing the activity as owner scopes this view model to the activity rather than to the
    // navigation entry; it replaces the `model` parameter inside the function body.
    val model = hiltViewModel<viewModel>(context)

    val selectedDate = remember { mutableStateOf("") }
    val showDatePicker = remember { mutableStateOf(false) }
    val showCategoryDropdown = remember { mutableStateOf(false) }
    // "All" is the value that means no category filter; any other value is sent to the view model
    // as a category name.
    val selectedCategory = remember { mutableStateOf("All") }

    val datePickerState = rememberDatePickerState()
    val category = model.getcategory.collectAsState()
    
    // Show either filtered or all daily doses based on category selection

    val dailydoses = if (selectedCategory.value != "All") {
        model.getdailydosebycategory.collectAsState()
    } else {
        model.getalldailydose.collectAsState()
    }

    LaunchedEffect(Unit) {

        // Keyed on `Unit`, so the categories are requested once each time the screen enters
        // composition, not on every recomposition.
        model.getcategory("Daily Dose")
    }
    

    // Re-runs whenever the selected category changes; going back to "All" fetches the whole list
    // again.
    LaunchedEffect(selectedCategory.value) {
        if (selectedCategory.value != "All") {
            model.getdailydosebycategory(selectedCategory.value)
        } else {
            model.getalldailydose()
        }
    }

    LaunchedEffect(datePickerState.selectedDateMillis) {
        // The millis are null until the user picks a date, so nothing happens on first launch; a
        // pick stores the formatted date and closes the picker.
        datePickerState.selectedDateMillis?.let { selectedDate.value = convertMillisToDate(it);showDatePicker.value=false }
    }

    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // The loader plays ten loops and then stops on its last frame.
    val progress by animateLottieCompositionAsState(composition.value, iterations = 10)


    // This branch depends only on the category state; daily dose loading and errors are handled
    // further down.
    if (category.value.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                modifier = Modifier.size(150.dp),
                composition = composition.value,
                progress = { progress }
            )
        }
    } else if (category.value.error != null) {
        Text(text = category.value.error.toString())
    } else {
        // An empty category list renders nothing, not even the empty-state message.
        if (category.value.category.isNotEmpty()) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // The header card receives the shared selection state, so a choice made in it
                    // drives the effects above.
                    with(DailyDoseColumnContent(
                        navController,
                        selectedDate,
                        showDatePicker,
                        datePickerState,
                        selectedCategory,
                        showCategoryDropdown,
                        category
                    )) { invoke() }
                }
                
                // Show Daily Dose list
                if (dailydoses.value.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LottieAnimation(
                            modifier = Modifier.size(100.dp),
                            composition = composition.value,
                            progress = { progress }
                        )
                    }
                } else if (dailydoses.value.error != null) {
                    Text(
                        text = "Error: ${dailydoses.value.error}",
                        modifier = Modifier.padding(16.dp)
                    )
                } else if (dailydoses.value.dailydose.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        item {
                            // `DailyDoseTitleItem` returns a function that is applied to the lazy
                            // item scope.
                            DailyDoseTitleItem(selectedCategory)(this)
                        }
                        
                        // Items are keyed by position only; each card gets the whole state and its
                        // index.
                        items(dailydoses.value.dailydose.size) { index ->
                            DailyDoseCardItem(dailydoses, model, navController)(this, index)
                        }
                    }
                } else {
                    // Show empty state
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // For example, with "History" selected this reads "No daily dose found for
                        // History", and with "All" it reads "No daily dose found".
                        Text(
                            text = "No daily dose found${
                                if(selectedCategory.value != "All") " for ${selectedCategory.value}" else ""
                            }",
                            color = Color.Gray,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }

}
