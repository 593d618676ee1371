/*
 * Returns a click callback that hands one current affair to the view model, then opens its detail
 * route.
 */
package com.si.dailygkintelugu.Screen

import androidx.navigation.NavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import com.si.dailygkintelugu.datamodels.CurrentAffairModel

fun CurrentAffairClickHandler(
    affair: CurrentAffairModel,
    viewModel: viewModel,
    navController: NavController
): () -> Unit {
    return {
        // Runs before navigate, so the view model already has the affair when the detail route
        // opens.
        viewModel.currenaffairpass(affair)
        navController.navigate(Routes.CurrenAffairDetailView)
    }
}
