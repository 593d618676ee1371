/*
 * Lists mock tests with a category filter and starts the one the user picks. MockTestScreen asks
 * the shared view model once for mock tests and for categories of type "Mock Test", then collects
 * both state flows. It shows a loading animation, an error message, or MockList. MockList keeps
 * the chosen category as local state and filters the tests before passing each one to MockItem. On
 * Start, MockItem first stores the test as a QuizModel through setQuestions. It may then show an
 * interstitial ad, and after that it records a view and navigates to the quiz start route.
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
import androidx.compose.material.icons.filled.FilterList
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.si.dailygkintelugu.datamodels.MockTestModel
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.ui.theme.primaryColor

@Composable
fun MockTestScreen(navController: NavController, viewModel: viewModel = hiltViewModel()) {
    // Collecting the flow as state makes the screen recompose whenever the view model emits a new
    // mock state, for example when loading finishes.
    val mockState by viewModel.getmock.collectAsState()
    val categoryState by viewModel.getcategory.collectAsState()

    // Run once on first composition
    LaunchedEffect(key1 = true) {
        // The key is the constant true, so these loads run when the screen enters composition and
        // not on later recompositions. If the screen leaves composition and comes back, for
        // example after back navigation, they run again.
        viewModel.getmock()
        viewModel.getcategory("Mock Test")
    }

    // "All" is always the first entry, and categories with a null name are dropped. For example,
    // names "History", null, "Polity" give ["All", "History", "Polity"]. A category that is itself
    // named "All" would show up twice, and picking either one shows every test.
    val categories = listOf("All") + categoryState.category.mapNotNull { it.name }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // With iterations = 10 the animation plays ten times and then stops, even if loading is still
    // going on.
    val progress by animateLottieCompositionAsState(composition, iterations = 10)

    Box(modifier = Modifier.fillMaxSize()) {
        // The branches are checked in order: loading wins over error, and error wins over content.
        // Content shows only when loading is false and error is null.
        if (mockState.isLoading) {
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
        } else if (mockState.error != null) {
            val errText = mockState.error ?: "Unknown error occurred"
            Text(
                text = errText,
                modifier = Modifier.align(Alignment.Center),
                color = Color.Red
            )
        } else {
            Column {
                // The full list is passed down unfiltered; MockList applies the category filter
                // itself.
                MockList(
                    mockTests = mockState.mock,
                    navController = navController,
                    viewModel = viewModel,
                    categories = categories
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MockList(
    mockTests: List<MockTestModel>,
    navController: NavController,
    viewModel: viewModel,
    categories: List<String>
) {
    // These remembered values belong to MockList's place in composition. When loading turns true
    // again, MockList leaves composition, so the selection resets to "All" and the menu closes.
    var expanded by remember { mutableStateOf(false) }
    var selectedCategory by remember { mutableStateOf("All") }

    // The filter reruns on every recomposition and compares categoryName by exact string. A test
    // whose categoryName is null appears only under "All".
    val filteredTests = if (selectedCategory == "All") {
        mockTests
    } else {
        mockTests.filter { it.categoryName == selectedCategory }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 16.dp)
        ) {
            // The read-only field only serves as the menu anchor and shows the current filter. For
            // example, selecting "Polity" shows "Polity Mock Tests". menuAnchor links the field's
            // position and clicks to the dropdown.
            TextField(
                value = if (selectedCategory == "All") "All Mock Tests" else "$selectedCategory Mock Tests",
                onValueChange = {},
                readOnly = true,
                leadingIcon = { Icon(imageVector = Icons.Default.FilterList, contentDescription = null) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                colors = ExposedDropdownMenuDefaults.textFieldColors(),
                shape = RoundedCornerShape(8.dp)
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Each entry sets the filter and closes the menu in the same click, which triggers
                // one recomposition with the new filtered list.
                categories.forEach { cat ->
                    DropdownMenuItem(
                        text = { Text(text = cat) },
                        onClick = {
                            selectedCategory = cat
                            expanded = false
                        }
                    )
                }
            }
        }

        // The list is empty either when there are no tests at all or when none match the chosen
        // category. The second line of text tells the user which of these applies.
        if (filteredTests.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "No mock tests available",
                        color = Color.Gray,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        if (selectedCategory == "All") "for any category"
                        else "for $selectedCategory category",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // No key is given, so items are tracked by position. Changing the filter reuses
                // slots by index rather than by test.
                items(filteredTests) { mockTest ->
                    MockItem(mockTest = mockTest, navController = navController, viewModel = viewModel)
                }
            }
        }
    }
}

@Composable
fun MockItem(
    mockTest: MockTestModel,
    navController: NavController,
    viewModel: viewModel
) {
    val context = LocalContext.current
    // Each card remembers its own InterstitialAdManager, and it lives as long as that card stays
    // in composition. isAdLoaded and showAd are called on this per-card instance.
    val adManager = remember { InterstitialAdManager(context = context) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()) {
            // A null categoryName hides the chip and a null title hides the heading, so the card
            // keeps its layout with whatever fields are present.
            mockTest.categoryName?.let { category ->
                Surface(
                    modifier = Modifier.padding(bottom = 6.dp),
                    shape = RoundedCornerShape(20.dp)
                ) {
                    Text(
                        text = category,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }
            }

            mockTest.title?.let { title ->
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    maxLines = 2,
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }

            // The card has a fixed height of 160dp. This weighted spacer takes up the leftover
            // space, which pins the stats row and the Start button to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    mockTest.timeInMinutes?.let { time ->
                        Text(
                            "$time mins",
                            fontSize = 13.sp,
                            color = Color.Gray,
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Visibility,
                            contentDescription = "Views",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Gray
                        )
                        // A null view count shows as "0", not as the text "null".
                        Text(
                            mockTest.views?.toString() ?: "0",
                            fontSize = 13.sp,
                            color = Color.Gray,
                            modifier = Modifier.padding(start = 4.dp, end = 16.dp)
                        )
                    }
                    // The count is the size of the questions list; the label is hidden when the
                    // list is null.
                    mockTest.questions?.let { questions ->
                        Text(
                            "${questions.size} Qs",
                            fontSize = 13.sp,
                            color = Color.Gray
                        )
                    }
                }

                // Memoize button click handler
                val onButtonClick = remember(mockTest, viewModel, adManager, navController, context) {
                    {
                        // The test is stored on the view model before any ad or navigation, so it
                        // is already set when the quiz route opens. The arguments are positional,
                        // so their order must match QuizModel's constructor parameters.
                        viewModel.setQuestions(
                            QuizModel(
                                mockTest.category,
                                mockTest.categoryName,
                                mockTest.created_at,
                                mockTest.questions,
                                mockTest.timeInMinutes,
                                mockTest.title,
                                mockTest.views,
                                mockTest.timestamp
                            )
                        )
                        // All three outcomes call updatequizview and then navigate to the same
                        // route: the ad is dismissed, the ad fails to show, or no ad is loaded. A
                        // null title is passed as an empty string, and "mock_tests" is the second
                        // argument in every case.
                        if (adManager.isAdLoaded()) {
                            adManager.showAd(
                                onAdDismissed = {
                                    viewModel.updatequizview(mockTest.title ?: "","mock_tests")
                                    navController.navigate(Routes.Quiz.StartQuizScreen)
                                },
                                onAdFailedToShowFullScreenContent = {
                        // Ad failed to show, proceed to next screen
                                    viewModel.updatequizview(mockTest.title ?: "","mock_tests")
                                    navController.navigate(Routes.Quiz.StartQuizScreen)
                        })

                        } else {
                            // No ad available, proceed to next screen
                            Toast.makeText(context, "No Ads Found", Toast.LENGTH_SHORT).show()
                            // In this path the toast comes first, then the view update and
                            // navigation happen straight away, without waiting on any ad callback.
                            viewModel.updatequizview(mockTest.title ?: "","mock_tests")
                            navController.navigate(Routes.Quiz.StartQuizScreen)
                        }
                    }
                }

                // onButtonClick is remembered with its captured values as keys, so the button gets
                // the same lambda instance until one of those values changes.
                Button(
                    modifier = Modifier.height(36.dp),
                    shape = RoundedCornerShape(8.dp),
                    onClick = onButtonClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryColor
                    )
                ) { Text(text = "Start") }
            }
        }
    }
}
