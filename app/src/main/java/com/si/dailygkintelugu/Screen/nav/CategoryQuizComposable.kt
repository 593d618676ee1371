/*
 * Renders CategoryQuizScreen for a navigation destination; the controller and view model are
 * captured once in the constructor and passed positionally, controller first, on every
 * composition.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.CategoryQuizScreen

/**
 * Content of the category quiz destination.
 */
internal class CategoryQuizComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Same scope-then-entry parameter order as a Navigation Compose content lambda.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        CategoryQuizScreen(
            navController,viewModel
        )
    }
}
