/*
 * Draws the Study Materials section header in a lazy list, and tapping it navigates to the PDF
 * screen route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

/**
 * Study Materials Section Header Item
 */
class StudyMaterialsSectionItem(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Each tap calls navigate again, so repeated taps can stack several PDF screen entries on
        // the back stack.
        SectionHeader(
            title = "Study Materials",
            icon = Icons.Default.Description,
            onClick = {
                navController.navigate(Routes.PdfScreen)
            }
        )
    }
}
