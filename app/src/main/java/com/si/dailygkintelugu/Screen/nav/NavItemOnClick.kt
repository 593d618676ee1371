/*
 * Click handler for a navigation entry: it first marks the entry as selected in the shared state,
 * then picks a destination by the entry's display name and navigates there.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class NavItemOnClick(
    private val screen: ScreenItem,
    private val navController: NavHostController,
    private val selectedScreen: MutableState<ScreenItem>
) : () -> Unit {
    override fun invoke() {
        selectedScreen.value = screen
        // Matching uses the exact name string, and a name not listed here still changes the
        // selection but navigates nowhere.
        when (screen.name) {
            "Quizzes"->{navController.navigate(Routes.QuizScreen)}
            "Daily Dose"->{
                navController.navigate(Routes.DailyDoseScreen)
            }
            "Mock Test"->{navController.navigate(Routes.MockTestScreen)}
            "Resource"->{navController.navigate(Routes.PdfScreen)}
            "Home"->{navController.navigate(Routes.HomeScreen)}
            "Jobs"->{navController.navigate(Routes.Jobscreen)}
            "Current Affairs"->{navController.navigate(Routes.CurrentAffairsScreen)}
        }
    }
}
