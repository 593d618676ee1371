/*
 * Renders PdfScreen for a navigation destination by forwarding the navigation controller and view
 * model that the constructor captured, controller first.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.PdfScreen

/**
 * Content of the PDF destination.
 */
internal class PdfComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    /**
     * Scope and back-stack entry follow a Navigation Compose content lambda's order.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        PdfScreen(
            navController,viewModel
        )
    }
}
