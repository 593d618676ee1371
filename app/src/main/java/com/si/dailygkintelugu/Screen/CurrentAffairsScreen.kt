/*
 * Shows a current-affairs screen. It loads the categories for "Current Affairs" first, and draws
 * the filter card and the news list only once that category list is non-empty. The chosen category
 * is kept in remembered state and decides two things: which view-model fetch runs, and which of
 * two state flows the list is read from, so both choices must use the same test. Both loading
 * stages show the same Lottie animation, errors show as text, and a picked date is turned into an
 * MM/dd/yyyy string that is handed to the filter card.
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CurrentAffairsScreen(
    navController: NavController,
    model: viewModel = hiltViewModel()
) {

    // The screen shares the activity-scoped view model rather than the parameter
    val context = LocalContext.current as ComponentActivity
    val viewModel = hiltViewModel<viewModel>(context)

    val showDatePicker = remember { mutableStateOf(false) }
    val showCategoryDropdown = remember { mutableStateOf(false) }
    // The string "All" means no filter; every check below compares against this exact literal.
    val selectCategory = remember { mutableStateOf("All") }
    // Stays empty until a day is picked, and only the date effect below writes it.
    val selectedDate = remember { mutableStateOf("") }

    val datePickerState = rememberDatePickerState()

    val category by viewModel.getcategory.collectAsState()

    // Uses the same test as the fetch effect below, so the list shown comes from the flow that the
    // current fetch fills. Changing the category changes which flow is read.
    val currentAffair = if (selectCategory.value != "All") {
        viewModel.getcurrentaffairsbycategory.collectAsState()
    } else {
        viewModel.getallcurrentaffairs.collectAsState()
    }

    // Keyed on Unit, so categories are requested once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.getcategory("Current Affairs")
    }

    // Reruns whenever the selected category changes. It also runs on first entry, and since "All"
    // is the start value, that first run loads the full list.
    LaunchedEffect(selectCategory.value) {
        if (selectCategory.value != "All") {
            viewModel.getcurrentaffairsbycategory(selectCategory.value)
        } else {
            viewModel.getallcurrentaffairs()
        }
    }

    // A null selection does nothing, so the picker stays open until a day is chosen. Picking the
    // same day again leaves the key unchanged, so the effect does not rerun.
    LaunchedEffect(datePickerState.selectedDateMillis) {
        datePickerState.selectedDateMillis?.let { millis ->
            selectedDate.value = convertMillisToDate(millis)
            showDatePicker.value = false
        }
    }

    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading)
    )

    // The animation plays ten times and then stops. Both loading spinners below read this one
    // progress value, so the second one continues from wherever the first left off.
    val lottieAnimationState by animateLottieCompositionAsState(
        composition = lottieComposition,
        iterations = 10
    )

    // The category load gates the whole screen. If categories arrive empty with no error, the
    // final branch draws nothing, even though the news fetch still ran.
    when {

        category.isLoading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LottieAnimation(
                    composition = lottieComposition,
                    progress = {lottieAnimationState},
                    modifier = Modifier
                        .size(150.dp)
                )
            }

        }

        category.error != null -> {
            Text(text = "${category.error}")
        }

        category.category.isNotEmpty() -> {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(12.dp)
                ) {

                    // Builds the filter card content from remembered state holders that it can
                    // write to, then calls its invoke. categoryState collects the same flow
                    // already read above as category.
                    with(CurrentAffairsColumnContent(
                        navController = navController,
                        selectedDate = selectedDate,
                        showDatePicker = showDatePicker,
                        datePickerState = datePickerState,
                        categoryState = viewModel.getcategory.collectAsState(),
                        selectedCategory = selectCategory,
                        showCategoryDropdown = showCategoryDropdown
                    )) { invoke() }
                }

                when {

                    currentAffair.value.isLoading -> {

                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {

                            LottieAnimation(
                                composition = lottieComposition,
                                progress = {lottieAnimationState},
                                modifier = Modifier
                                    .size(100.dp)
                            )

                        }
                    }

                    currentAffair.value.error != null -> {
                        Text(
                            text = "Error: ${currentAffair.value.error}",
                            modifier = Modifier.padding(16.dp)
                        )
                    }

                    currentAffair.value.currentaffair.isNotEmpty() -> {

                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                        ) {

                            item {
                                CurrentAffairsHeaderItem(selectCategory)
                            }

                            // Each item gets only its index and the whole state, not the entry
                            // itself. The header fills the first slot, so index 0 here is the
                            // first news entry.
                            items(currentAffair.value.currentaffair.size) { index ->
                                CurrentAffairsNewsItem(
                                    currentAffairsState = currentAffair,
                                    viewModel = viewModel,
                                    navController = navController,
                                    index = index
                                )
                            }
                        }

                    }

                    else -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // With a filter set, the message names it, as in "No current affairs
                            // found for Sports". With "All", the message ends after "found".
                            Text(
                                text = "No current affairs found" + if(selectCategory.value != "All") " for ${selectCategory.value}" else "",
                                color = Color.Gray,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }
        }

        else -> {}
    }
}

/**
 * The date picker gives the picked day's midnight in UTC, so the day is read in UTC: in a zone west
 * of UTC the local time of those millis is still the day before. For example, 0 millis gives
 * "01/01/1970".
 */
fun convertMillisToDate(millis: Long): String {
    // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
    // thread-safe, is shared. The pattern puts the month first, so day 5 of month 3 prints as
    // 03/05 before the year.
    val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(Date(millis))
}
