/*
 * Renders CategoryMockScreen for a navigation destination, holding the controller and view model
 * given at construction and forwarding both each time invoke composes.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.CategoryMockScreen

/**
 * Content of the category mock test destination.
 */
internal class CategoryMockComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Parameters follow the order of a Navigation Compose destination's content lambda: animation
     * scope first, then back-stack entry.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
            CategoryMockScreen(
                navController,viewModel
            )
    }
}
