/*
 * Renders a "Mock Tests" section header with a school icon; tapping it navigates to the
 * MockTestScreen route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.School
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

@Composable
fun MockTestsSectionContent(
    navController: NavController
) {
    // Same SectionHeader pattern as the current affairs section, differing only in title, icon and
    // route.
    SectionHeader(
        title = "Mock Tests",
        icon = Icons.Default.School,
        onClick = { navController.navigate(Routes.MockTestScreen) }
    )
}
