/*
 * Shows the current affairs list for one category. On each composition it decodes the
 * Routes.CurrenAffairsByCatgegory route from the back stack entry and passes its category to
 * CurrentAffairsByCategory, together with the controller and view model the class holds.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.CurrentAffairsByCategory

/**
 * Body of the by-category destination; reads the category from the back stack entry.
 */
internal class CurrentAffairsByCategoryComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Because the class implements the composable function type, an instance can be passed
     * wherever such content is expected.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route = backStackEntry.toRoute<Routes.CurrenAffairsByCatgegory>()
        CurrentAffairsByCategory(
            navController = navController,
            category = route.category,
            viewModel = viewModel
        )
    }
}
