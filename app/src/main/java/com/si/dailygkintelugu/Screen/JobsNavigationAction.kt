/*
 * Navigates the given NavController to the jobs screen route each time it is invoked, as a
 * no-argument click handler.
 */
package com.si.dailygkintelugu.Screen

import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

/**
 * Jobs Navigation Action
 */
class JobsNavigationAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.Jobscreen)
    }
}
