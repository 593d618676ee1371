/*
 * Renders CurrentAffairsScreen for a navigation destination, passing only the navigation
 * controller captured at construction; unlike its sibling destinations here, it takes no view
 * model.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.si.dailygkintelugu.Screen.CurrentAffairsScreen

/**
 * Content of the current affairs destination.
 */
internal class CurrentAffairsComposable(
    private val navController: NavHostController
) {
    /**
     * Scope and back-stack entry arrive in content-lambda order.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        CurrentAffairsScreen(
            navController
        )
    }
}
