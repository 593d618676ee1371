/*
 * Builds a lazy-list item showing the Latest Jobs section header with a work icon; tapping the
 * header navigates to the Jobscreen route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Work
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

internal fun LatestJobsHeaderItem(
    navController: NavController
): @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Latest Jobs",
        Icons.Default.Work,
        { navController.navigate(Routes.Jobscreen) })
}
