/*
 * Builds a lazy-list item showing the Daily Dose section header with a book icon; tapping the
 * header navigates to the DailyDoseScreen route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

internal fun DailyDoseHeaderItem(
    navController: NavController
): @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Daily Dose",
        Icons.Default.Book,
        { navController.navigate(Routes.DailyDoseScreen) })
}
