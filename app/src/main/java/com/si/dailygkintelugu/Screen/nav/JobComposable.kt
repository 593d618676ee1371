/*
 * Renders JobScreen for a navigation destination, handing over the controller and view model
 * captured at construction.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.JobScreen

/**
 * Content of the jobs destination.
 */
internal class JobComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Named arguments are used because the screen's view model parameter is called model, not
        // viewModel.
        JobScreen(
            navController = navController,
            model = viewModel
        )
    }
}
