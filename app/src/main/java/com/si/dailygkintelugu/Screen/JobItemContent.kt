package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.si.dailygkintelugu.datamodels.JobDataModel

/**
 * JobsNavigationAction receives only navController, not the job, so it is rebuilt only when the
 * controller changes.
 */
fun JobItemContent(
    items: List<JobDataModel>,
    navController: NavController
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val onClick = remember(navController) { JobsNavigationAction(navController) }
    JobCard(item, onClick)
}
