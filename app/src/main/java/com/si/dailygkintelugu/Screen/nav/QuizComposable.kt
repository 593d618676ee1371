/*
 * Renders QuizScreen for a navigation destination; the controller and view model are fixed at
 * construction and passed positionally, controller first, whenever invoke composes.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.QuizScreen

/**
 * Content of the quiz destination.
 */
internal class QuizComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Takes scope then entry, as a Navigation Compose content lambda does.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        QuizScreen(
            navController,viewModel
        )
    }
}
