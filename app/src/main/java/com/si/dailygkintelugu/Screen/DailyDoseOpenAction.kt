/*
 * A click handler that hands one daily dose entry to the shared view model and then opens its
 * detail screen.
 */
package com.si.dailygkintelugu.Screen

import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel

internal class DailyDoseOpenAction(
    private val viewModel: viewModel,
    private val dailyDose: DailyDoseDataModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The entry is passed to the view model before navigating, so it is already set when
        // DailyDoseDetailView opens.
        viewModel.dailydosepass(dailyDose)
        navController.navigate(Routes.DailyDoseDetailView)
    }
}
