/*
 * Navigation destination body for the home screen: it passes the stored controller and view model
 * straight through and reads nothing from the back-stack entry or the animation scope.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.HomeScreen

internal class HomeComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        HomeScreen(navController = navController, viewModel = viewModel)
    }
}
