/*
 * Shows a filterable list of quizzes and starts the chosen quiz, sometimes after an interstitial
 * ad. QuizScreen collects the quiz and category state from the shared viewModel and requests both
 * once. It then shows a loading animation, an error text or QuizList, depending on that state.
 * QuizList keeps the dropdown selection locally and filters the quizzes by category name before
 * drawing a QuizItem card for each one. A card's button first hands the quiz to the viewModel,
 * then records a view and navigates to StartQuizScreen, either directly or once the ad is
 * dismissed or fails to show.
 */
package com.si.dailygkintelugu.Screen

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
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
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.ui.theme.primaryColor

@Composable
fun QuizScreen(navController: NavController, viewModel: viewModel = hiltViewModel()) {
    // collectAsState turns each flow into Compose state, so every new emission recomposes this
    // screen and picks the loading, error or list branch again.
    val quizState = viewModel.getquizzes.collectAsState()
    val categoryState = viewModel.getcategory.collectAsState()

    // The key is a constant, so the two requests run once when the screen enters composition. They
    // run again only if the screen leaves and re-enters composition, not on recompositions.
    LaunchedEffect(true) {
        viewModel.getquizzes()
        // Passing "Quizzes" selects which category set to load. The result arrives through
        // getcategory, not as a return value.
        viewModel.getcategory("Quizzes")  // Fetch categories for quizzes
    }

    // "All" is prepended as a sentinel that QuizList treats as "no filter". A server category
    // literally named "All" would appear twice and would also disable filtering. For example,
    // categories History and Polity give the list [All, History, Polity].
    val categories = listOf("All") + categoryState.value.category.map { it.name }

    // The composition loads asynchronously from the raw resource and may be null for the first
    // frames. LottieAnimation then simply draws nothing.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading)
    )
    // The animation plays ten cycles and then stops on its last frame, even if loading is still in
    // progress.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = 10
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Branch order matters: loading is checked first, so an error is shown only once isLoading
        // is false. The list appears only when there is neither loading nor an error.
        when {
            quizState.value.isLoading -> {
                // Show Lottie animation in the center only during loading
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.size(150.dp)
                    )
                }
            }

            // The elvis fallback only supplies text if error turns null between the check and this
            // read.
            quizState.value.error != null -> {
                // Show error message in the center only when there's an error
                Text(
                    text = quizState.value.error ?: "Unknown error occurred",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Red
                )
            }

            else -> {
                // Show the quiz list when data is loaded
                Column(
                    modifier = Modifier
                ) {
                    // QuizList receives the full quiz list; all category filtering happens inside
                    // it.
                    QuizList(
                        quizzes = quizState.value.quizzes,
                        navController = navController,
                        viewModel = viewModel,
                        categories = categories as List<String>
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizList(
    quizzes: List<QuizModel>,
    navController: NavController,
    viewModel: viewModel,
    categories: List<String>
) {
    // This state is remembered only while QuizList stays in composition. Each time the loading
    // branch replaces it, the selection resets to "All" and the menu closes.
    var expanded by remember { mutableStateOf(false) }
    var selectedCategory by remember { mutableStateOf("All") }

    // The filter is recomputed on every recomposition. Example: with 5 quizzes of which 2 have
    // categoryName "History", choosing History shows those 2. Quizzes with a null categoryName
    // appear only under "All".
    val filteredQuizzes = when (selectedCategory) {
        "All" -> quizzes
        else -> quizzes.filter { it.categoryName == selectedCategory }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Category Dropdown
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 16.dp)
        ) {
            // The field is read-only and onValueChange ignores input. Its text is derived from
            // selectedCategory, e.g. "History Quizzes", and menuAnchor attaches the dropdown below
            // it.
            TextField(
                value = if (selectedCategory == "All") "All Quizzes" else "$selectedCategory Quizzes",
                onValueChange = {},
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Quiz,
                        contentDescription = null,
                        tint = Color.Gray
                    )
                },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                shape = RoundedCornerShape(8.dp),
                colors = ExposedDropdownMenuDefaults.textFieldColors()
            )

            // The menu closes on an outside tap via onDismissRequest, or when an item is picked.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Picking an item stores the name and closes the menu. The resulting recomposition
                // recomputes filteredQuizzes.
                categories.forEach { category ->
                    DropdownMenuItem(
                        text = { Text(category) },
                        onClick = {
                            selectedCategory = category
                            expanded = false
                        }
                    )
                }
            }
        }

        // Quiz List
        if (filteredQuizzes.isEmpty()) {
            // The same empty message covers two cases: no quizzes were loaded at all, or none
            // match the chosen category.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "No quizzes available",
                        color = Color.Gray,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The second line names the selected category, e.g. "for History category", or
                    // "for any category" under All.
                    Text(
                        if (selectedCategory == "All") "for any category" else "for $selectedCategory category",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            // spacedBy puts 12dp between cards, while contentPadding adds space around the whole
            // list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each filtered quiz becomes one card. All cards share the same navController and
                // viewModel.
                items(filteredQuizzes) { quiz ->
                    QuizItem(quiz, navController, viewModel)
                }
            }
        }
    }
}

@Composable
fun QuizItem(quiz: QuizModel, navController: NavController,viewModel:viewModel) {
    val context = LocalContext.current
    // remember creates one ad manager per card instance. In the LazyColumn, a card that scrolls
    // out of composition loses its manager, and a new one is created when it returns.
    val adManager = remember { InterstitialAdManager(context) }
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
        ) {
            // The category badge is drawn only when categoryName is non-null.
            quiz.categoryName?.let {
                Surface(
                    modifier = Modifier.padding(bottom = 6.dp),
                    shape = RoundedCornerShape(20.dp),
                ) {
                    Text(
                        it,
                    )
                }
            }

            // A null title hides the heading. Long titles are cut at two lines.
            quiz.title?.let {
                Text(
                    text = it,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }
            // The weighted spacer takes whatever height is left, pushing the stats row and button
            // to the bottom of the card.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The duration is shown only when timeInMinutes is set, e.g. 15 becomes "15
                    // mins".
                    quiz.timeInMinutes?.let {
                        Text(
                            text = "$it mins",
                            color = Color.Gray,
                            fontSize = 13.sp,
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            Icons.Default.Visibility,
                            "Views",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Gray
                        )
                        // A missing view count is shown as 0 rather than hidden.
                        Text(
                            text = "${quiz.views ?: 0}",
                            color = Color.Gray,
                            fontSize = 13.sp,
                            modifier = Modifier.padding(start = 4.dp, end = 16.dp)
                        )
                    }

                    // The question count is the size of the questions list, e.g. 20 entries give
                    // "20 Qs". It is hidden when the list is null.
                    quiz.questions?.let {
                        Text(
                            text = "${it.size} Qs",
                            color = Color.Gray,
                            fontSize = 13.sp,
                        )
                    }
                }

                // setQuestions runs before any branch, so the selected quiz is already in the
                // shared viewModel whichever path reaches StartQuizScreen.
                Button(
                    onClick = { // Handle quiz start action
                        viewModel.setQuestions(quiz)
                        if (adManager.isAdLoaded()) {
                            // Both ad callbacks do the same thing, so the quiz starts whether the
                            // ad is dismissed or fails to show.
                            adManager.showAd(
                                onAdDismissed = {
                                    viewModel.updatequizview(quiz.title ?: "", "quizzes")
                                    navController.navigate(Routes.Quiz.StartQuizScreen)
                                },
                                onAdFailedToShowFullScreenContent = { errorMessage ->
                                    viewModel.updatequizview(quiz.title ?: "", "quizzes")
                                    navController.navigate(Routes.Quiz.StartQuizScreen)
                                }
                            )
                        } else {
                            // Ad not loaded, start the quiz directly
                            Toast.makeText(context,"No Ads Found",Toast.LENGTH_SHORT).show()
                            // Without a loaded ad, a short toast is shown and the quiz starts at
                            // once. This path records the view the same way as the ad paths.
                            viewModel.updatequizview(quiz.title ?: "", "quizzes")
                            navController.navigate(Routes.Quiz.StartQuizScreen)
                        }
                       },
                    modifier = Modifier
                        .height(36.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryColor
                    ),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text("Start Quiz")
                }
            }
        }
    }
}
