/*
 * Renders DailyDoseByDate from a typed route: the entry's argument bundle and the destination's
 * declared argument types go to the route serializer, which rebuilds the route object whose
 * selecteddate reaches the screen.
 */
package com.si.dailygkintelugu.Screen.nav

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.DailyDoseByDate

/**
 * Content of the daily dose by date destination; reads the selected date from the route arguments.
 */
internal class DailyDoseByDateComposable(
    private val navController: NavHostController,
    private val viewModel: viewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // An entry without arguments yields an empty bundle, so decoding still receives a non-null
        // bundle.
        val arguments = navBackStackEntry.arguments ?: Bundle()
        val navArguments = navBackStackEntry.destination.arguments
        // Keys are argument names and values their NavTypes; the decoder reads each bundle key
        // with the matching type.
        val argumentTypes = buildMap(capacity = navArguments.size) {
            for (navArgument in navArguments) {
                put(navArgument.key, navArgument.value.type)
            }
        }
        val args = Routes.DailyDoseByDate.serializer().decodeArguments(
            arguments,
            argumentTypes
        )
        // Argument order here is controller, view model, date, unlike the by-category destination.
        DailyDoseByDate(navController, viewModel, args.selecteddate)
    }
}
