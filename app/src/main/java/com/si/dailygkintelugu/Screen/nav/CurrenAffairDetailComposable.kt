/*
 * Adapts the navigation graph's composable-destination lambda to a class: when shown, it renders
 * the detail screen with the controller and view model it was built with, and ignores the
 * animation scope and back-stack entry.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.CurrenAffairDetailView

internal class CurrenAffairDetailComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CurrenAffairDetailView(navController = navController, viewModel = viewModel)
    }
}
