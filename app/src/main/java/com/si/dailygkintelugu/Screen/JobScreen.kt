/*
 * Shows a list of job titles loaded through the injected view model, with a Lottie animation while
 * loading and the error text on failure. The screen reads the view model's getjobs state and
 * starts the fetch once with a call of the same name. Tapping a title stores that job in local
 * state, which opens a dialog for it. The dialog can open the job's url in another app and clears
 * the selection when dismissed.
 */
package com.si.dailygkintelugu.Screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.R
import com.si.dailygkintelugu.datamodels.JobDataModel
import androidx.compose.runtime.LaunchedEffect

@Composable
fun JobScreen(
    navController: NavController,
    model: viewModel = hiltViewModel()
) {
    // Reading value during composition means each new state the view model emits recomposes this
    // screen and re-runs the when below.
    val state = model.getjobs.collectAsState().value
    // The constant key runs the fetch only when the screen enters composition, not on every
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        model.getjobs()
    }
    val context = LocalContext.current
    // Holds the job whose dialog is open, or null when none is; remember keeps it across
    // recompositions.
    val selectedJobForDialog = remember { mutableStateOf<JobDataModel?>(null) }

    // 🔹 Lottie setup
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading) // Lottie file ka resource ID
    )
    // With iterations = 10 the animation plays ten times and then stops.
    val progress by animateLottieCompositionAsState(composition, iterations = 10)

    // Branches are tried in order, so loading wins over an error and an error wins over a job
    // list; when none holds, nothing is drawn.
    when {
        state.isLoading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Passing progress as a lambda defers the read of the animated value to the
                // animation itself.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.size(150.dp)
                )
            }
        }

        // The error is shown at the top start, inset by systemBarsPadding so it clears the status
        // and navigation bars.
        state.error != null -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = state.error)
            }
        }

        // An empty list still takes this branch and shows an empty column.
        state.jobs != null -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                content = {
                    items(state.jobs.size) {
                        // The item index runs from 0 to size minus 1.
                        val job = state.jobs[it]
                        // For a null title, toString() gives the text "null".
                        Text(
                            text = job.title.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { selectedJobForDialog.value = job }
                                .padding(16.dp)
                        )

                        // Only the item of the selected job shows the dialog
                        if (selectedJobForDialog.value == job) {
                            // onDismissRequest fires on back press or a tap outside the dialog,
                            // and clears the selection just as the Dismiss button does.
                            AlertDialog(
                                onDismissRequest = { selectedJobForDialog.value = null },
                                title = { Text(text = job.title.toString()) },
                                confirmButton = {
                                    if (job.url.isNullOrEmpty().not()) {
                                        // Keyed on job and context, so the click lambda is rebuilt
                                        // only when either one changes.
                                        val onClick: () -> Unit = remember(job, context) {
                                            {
                                                // url is read again through a safe call because the
                                                // emptiness check above does not smart-cast it.
                                                job.url?.let {
                                                    // Uri.parse does not validate the string; if no
                                                    // installed app can view the URI, startActivity
                                                    // throws ActivityNotFoundException, and the user
                                                    // is told instead.
                                                    try {
                                                        // ACTION_VIEW asks the system for an app that can
                                                        // display the parsed URI.
                                                        context.startActivity(
                                                            Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(it)
                                                            )
                                                        )
                                                    } catch (e: ActivityNotFoundException) {
                                                        // Only ActivityNotFoundException is caught here.
                                                        Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }
                                        }
                                        // With a null or empty url this button is not drawn, and
                                        // the dialog offers only Dismiss.
                                        TextButton(
                                            onClick = onClick,
                                            content = { Text("Open Url") }
                                        )
                                    }
                                },
                                dismissButton = {
                                    val onClick = remember {
                                        {
                                            // Setting null removes the dialog on the next
                                            // recomposition.
                                            selectedJobForDialog.value = null
                                        }
                                    }
                                    TextButton(
                                        onClick = onClick,
                                        content = { Text("Dismiss") }
                                    )
                                }
                            )
                        }
                    }
                }
            )
        }

        else -> {}
    }
}
