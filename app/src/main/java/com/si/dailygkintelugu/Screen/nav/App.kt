/*
 * Builds the app's root screen. On first composition it asks for the notification permission on
 * Android 13 and later, and shows a Toast with the result. It then creates one navigation
 * controller and one Hilt view model, and hands both to every destination. The content sits in a
 * Scaffold whose top app bar collapses as the content scrolls, and the screen row under the bar
 * slides away once the bar is more than half collapsed. A NavHost maps each typed route object to
 * its screen, and NavItem draws a single highlighted or plain entry of that row.
 */
package com.si.dailygkintelugu.Screen.nav

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.TipsAndUpdates
import androidx.compose.material3.Icon
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ui.theme.primaryColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun App() {

    // The order of these entries sets the order handed to NavRowContent, and the first entry,
    // Home, becomes the initial selection further down.
    val screens = listOf(
        ScreenItem("Home", Icons.Filled.Home),
        ScreenItem("Quizzes", Icons.Filled.Quiz),
        ScreenItem("Mock Test", Icons.Filled.QuestionMark),
        ScreenItem("Current Affairs", Icons.Filled.Info),
        ScreenItem("Daily Dose", Icons.Filled.TipsAndUpdates),
        ScreenItem("Jobs", Icons.Filled.ShoppingBag),
        ScreenItem("Resource", Icons.Filled.FileCopy)
    )

    // The same context serves the Toasts, the permission check and the share action in the top
    // bar.
    val context = LocalContext.current

// Launcher to request permission
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Runs inside the launcher callback, after the user answers the system dialog.
                Toast.makeText(context, "Notification permission granted", Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(context, "Notification permission denied", Toast.LENGTH_SHORT)
                    .show()
            }
        }

    // The Unit key makes this block run once when App enters composition, not on each
    // recomposition; it runs again only if App leaves composition and comes back.
    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions no prompt is made and no Toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The dialog is launched only while the permission is missing, so a user who has
            // already granted it sees neither the dialog nor a Toast.
            if (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                launcher.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
    val navController = rememberNavController()
    // Reading .value subscribes App to back stack changes, so App recomposes whenever the current
    // destination changes.
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = navBackStackEntry?.destination?.route

    // remember keeps the selected entry across recompositions, and NavRowContent receives the
    // MutableState itself so it can both read and change it.
    val selectedScreen = remember { mutableStateOf(screens[0]) }
    // Called outside the NavHost, so the view model is scoped to the enclosing ViewModelStoreOwner
    // rather than to any one destination, and all screens below receive the same instance.
    val viewModel = hiltViewModel<viewModel>()

    //auto hide topbar
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // The nestedScroll connection passes content scroll deltas to the enterAlways behavior:
    // scrolling down collapses the bar and any scroll up starts revealing it again.
    Scaffold(
        modifier = Modifier

            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            Column() {
                // Title and navigation icon are left empty, so the bar shows only the share action
                // on the primary color, and the same color applies when scrolled.
                CenterAlignedTopAppBar(
                    title = {

                    },
                    navigationIcon = {

                    },
                    actions = {
                        ShareAppIconContent(context)(this)
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = primaryColor,
                        scrolledContainerColor = primaryColor
                    ),
                    scrollBehavior = scrollBehavior
                )
                // --- NAV BAR (controlled) ---

                AnimatedVisibility(
                    visible = scrollBehavior.state.collapsedFraction < 0.5f,
                    enter = slideInVertically(
                        animationSpec = tween(durationMillis = 300)
                    ) { fullHeight -> -fullHeight }, // slide in from top
                    exit = slideOutVertically(
                        animationSpec = tween(durationMillis = 300)
                    ) { fullHeight -> -fullHeight }  // slide out to top
                ) {
                    // Shown while collapsedFraction is below 0.5; for example, at 0.6 (bar 60%
                    // collapsed) the row slides up out of view, and at 0.4 it slides back in over
                    // 300 ms. NavRowContent returns a function that is then invoked with the
                    // AnimatedVisibilityScope receiver.
                    NavRowContent(screens, navController, selectedScreen)(this)
                }

            }
        },
        bottomBar = {

        },
        content = { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = Routes.HomeScreen,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .imePadding()
            ) {
                // Each composable<T> registers a type-safe route keyed by the class. Each factory
                // returns a function that is invoked with the AnimatedContentScope and the
                // NavBackStackEntry, which gives the screen access to that entry's route
                // arguments.
                composable<Routes.HomeScreen> {
                    HomeComposable(navController, viewModel)(this, it)

                }

                composable<Routes.QuizScreen> {
                    QuizComposable(navController, viewModel)(this, it)
                }
                composable<Routes.CurrentAffairsScreen> {
                    // Unlike the other destinations, this screen receives only the navController
                    // and not the shared view model.
                    CurrentAffairsComposable(navController)(this, it)
                }


                // This route is nested inside Routes.Quiz, and it is reached from within the app
                // rather than from the top row.
                composable<Routes.Quiz.StartQuizScreen> {
                    StartQuizComposable(navController, viewModel)(this, it)

                }
                composable<Routes.MockTestScreen> {
                    MockTestComposable(navController, viewModel)(this, it)
                }
                composable<Routes.CategoryQuizScreen> {
                    CategoryQuizComposable(navController, viewModel)(this, it)
                }
                composable<Routes.CategoryMockScreen> {
                    CategoryMockComposable(navController, viewModel)(this, it)
                }
                composable<Routes.Jobscreen> {
                    JobComposable(navController, viewModel)(this, it)
                }
                // The backStackEntry parameter is the same value the other blocks access as it.
                composable<Routes.CurrenAffairsByCatgegory> { backStackEntry ->
                    CurrentAffairsByCategoryComposable(navController, viewModel)(this, backStackEntry)
                }
                composable<Routes.CurrenAffairDetailView> {
                    CurrenAffairDetailComposable(navController, viewModel)(this, it)
                }
                composable<Routes.CurrentAffairsByDate> {
                    CurrentAffairsByDateComposable(navController, viewModel)(this, it)
                }
                composable<Routes.DailyDoseScreen> {
                    DailyDoseComposable(navController, viewModel)(this, it)
                }
                composable<Routes.DailyDoseByCategory> {
                    DailyDoseByCategoryComposable(navController, viewModel)(this, it)
                }
                composable<Routes.DailyDoseByDate> {
                    DailyDoseByDateComposable(navController, viewModel)(this, it)
                }
                composable<Routes.DailyDoseDetailView> {
                    DailyDoseDetailComposable(navController, viewModel)(this, it)
                }
                composable<Routes.PdfScreen> {
                    PdfComposable(navController, viewModel)(this, it)
                }



            }
        }
    )
}

/**
 * Draws one entry of the screen row. When selected, it fills a rounded surface with amber, raises
 * it with a 4 dp shadow and turns the icon and label white; otherwise the surface is transparent
 * and flat, with gray content. The caller owns the selection and supplies onClick.
 */
@Composable
fun NavItem(
    screenItem: ScreenItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When selected, show highlighted background
    Surface(
        modifier = modifier
            .padding(horizontal = 4.dp, vertical = 2.dp)// a bit of spacing between items
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = if (isSelected) Color(0xFFFDB813) else Color.Transparent, // highlighted bg when selected
        tonalElevation = 0.dp,
        shadowElevation = if (isSelected) 4.dp else 0.dp,
        border = null
    ) {


        // The inner 8 dp padding keeps the highlighted background visible around the icon and
        // label instead of tight against them.
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
            // The screen name doubles as the content description, so accessibility services
            // announce the same text that is shown.
            Icon(
                imageVector = screenItem.icon,
                contentDescription = screenItem.name,
                tint = if (isSelected) Color.White else Color.Gray
            )

            // The label color follows the same selection rule as the icon tint, so both switch
            // together.
            Text(
                text = screenItem.name,
                color = if (isSelected) Color.White else Color.Gray,
                textAlign = TextAlign.Center
            )
        }
    }


}
