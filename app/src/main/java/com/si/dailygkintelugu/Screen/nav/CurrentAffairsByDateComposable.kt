/*
 * Renders the by-date screen as a navigation destination: on each invocation it decodes the typed
 * route from the back-stack entry and passes its selected date, together with the stored
 * controller and view model, to the screen.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.CurrentAffairsByDate

internal class CurrentAffairsByDateComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decodes the route arguments, falling back to an empty bundle when none are present
        val route = backStackEntry.toRoute<Routes.CurrentAffairsByDate>()
        // Only selecteddate is taken from the decoded route, and the screen receives it unchanged.
        CurrentAffairsByDate(
            navController = navController,
            viewModel = viewModel,
            selectedDate = route.selecteddate
        )
    }
}
