/*
 * Renders a "Current Affairs" section header with an article icon; tapping it navigates to the
 * CurrentAffairsScreen route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

@Composable
fun CurrentAffairsSectionContent(
    navController: NavController
) {
    // Each tap calls navigate again; with default options this adds another back-stack entry.
    SectionHeader(
        title = "Current Affairs",
        icon = Icons.Default.Article,
        onClick = { navController.navigate(Routes.CurrentAffairsScreen) }
    )
}
