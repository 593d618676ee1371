/*
 * Renders DailyDoseDetailView for a navigation destination, forwarding the controller and view
 * model captured at construction; it reads no route arguments from the back-stack entry itself.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.DailyDoseDetailView

/**
 * Content of the daily dose detail destination.
 */
internal class DailyDoseDetailComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Scope-then-entry order matches a Navigation Compose content lambda.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        DailyDoseDetailView(
            navController, viewModel
        )
    }
}
