/*
 * Renders DailyDoseByCategory from a typed route: it pairs the entry's argument bundle with the
 * destination's declared argument types, lets the route serializer rebuild the route object, then
 * passes its category to the screen.
 */
package com.si.dailygkintelugu.Screen.nav

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.DailyDoseByCategory

/**
 * Content of the daily dose by category destination; reads the category from the route arguments.
 */
internal class DailyDoseByCategoryComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Falls back to an empty bundle so the decoder always gets a bundle, never null.
        val arguments = navBackStackEntry.arguments ?: Bundle()
        val navArguments = navBackStackEntry.destination.arguments
        // Maps each declared argument name, such as category, to its NavType, telling the decoder
        // how to read that key from the bundle.
        val argumentTypes = buildMap(capacity = navArguments.size) {
            for (navArgument in navArguments) {
                put(navArgument.key, navArgument.value.type)
            }
        }
        val args = Routes.DailyDoseByCategory.serializer().decodeArguments(
            arguments,
            argumentTypes
        )
        DailyDoseByCategory(navController, args.category, viewModel)
    }
}
