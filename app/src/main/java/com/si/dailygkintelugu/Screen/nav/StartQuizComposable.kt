/*
 * Renders StartQuiz for a navigation destination, forwarding the controller and view model
 * captured at construction in that order on each composition.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.StartQuiz

/**
 * Content of the start quiz destination.
 */
internal class StartQuizComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Scope and entry come in the order a Navigation Compose destination supplies them.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        StartQuiz(
            navController,viewModel
        )
    }
}
