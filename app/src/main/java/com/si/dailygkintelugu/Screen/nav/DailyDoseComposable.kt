/*
 * Navigation destination body for the daily dose screen: it forwards the stored controller and
 * view model unchanged and ignores the animation scope and back-stack entry, so nothing is read
 * from the route.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.DailyDoseScreen

internal class DailyDoseComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The screen names its view model parameter model.
        DailyDoseScreen(navController = navController, model = viewModel)
    }
}
