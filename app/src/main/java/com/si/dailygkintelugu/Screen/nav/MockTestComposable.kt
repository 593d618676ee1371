/*
 * Renders MockTestScreen for a navigation destination; the constructor captures the controller and
 * view model, and invoke passes them positionally, controller first, on each composition.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.MockTestScreen

/**
 * Content of the mock test destination.
 */
internal class MockTestComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Parameters arrive in content-lambda order: scope, then entry.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        MockTestScreen(
            navController,viewModel
        )
    }
}
