/*
 * Shows a list of downloadable PDFs loaded through the injected view model and puts an
 * interstitial ad in front of each download when one is ready. PdfScreen starts the fetch once and
 * then draws from the collected state: a Lottie animation while loading, the error text on
 * failure, or a scrollable list of cards once entries exist. Tapping a card's download icon shows
 * a toast and then starts the download, either after the ad closes or fails, or straight away when
 * no ad is loaded. A native ad is placed after every third card.
 */
package com.si.dailygkintelugu.Screen

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Downloading
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.R
import com.si.dailygkintelugu.ads.MiniNativeAdCompose
import com.si.dailygkintelugu.ads.rememberInterstitialAdManager

/**
 * hiltViewModel() ties the view model to the current navigation back-stack entry, so the loaded
 * list survives recomposition while that entry stays on the back stack.
 */
@Composable
fun PdfScreen(navController:NavController, model: viewModel= hiltViewModel()) {
    // The card click handlers read state.value when they fire, so they look up the list as it is
    // at tap time, not as it was when the row was composed.
    val state= model.getpdfs.collectAsState()
    // The Unit key makes this run once, when the screen enters composition, and not on each
    // recomposition.
    LaunchedEffect(Unit){
        model.getpdfs()
    }

    val manager=rememberInterstitialAdManager()
    val context= LocalContext.current

    // With iterations = 10 the animation stops on its final frame after ten plays, so a load that
    // takes longer than that shows a still frame.
    val composition =rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading))
    val animatedProgress = animateLottieCompositionAsState(composition.value, iterations = 10)

    // Loading wins over error, and error wins over the list. When loading is done, there is no
    // error and the list is empty, nothing is drawn.
    if(state.value.isLoading){
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            LottieAnimation(
                composition.value,
                progress = { animatedProgress.value },
                modifier = Modifier.size(150.dp)
            )
        }
    } else if(state.value.error!=null){
        // The error is turned into text through the string template, so the screen shows whatever
        // its string form is.
        Text("${state.value.error}")
    } else if(state.value.pdfs.isNotEmpty()){
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn {
                // Items are given by count, and each index is used to look up its entry in
                // state.value.pdfs.
                items(state.value.pdfs.size) { index ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .wrapContentSize(),
                        shape = RoundedCornerShape(12.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.pdf),
                                contentDescription = "PDF Icon",
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(end = 8.dp)
                            )

                            // The weight(1f) lets the title take the space between the icon and
                            // the download button, and a long title is cut to two lines with an
                            // ellipsis.
                            Text(
                                text = state.value.pdfs[index].title.toString(),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 8.dp),
                                style = MaterialTheme.typography.bodyLarge,
                                fontSize = 15.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            Icon(
                                imageVector = Icons.Default.Downloading,
                                contentDescription = "Download",
                                modifier = Modifier
                                    .size(32.dp)
                                    .clickable {
                                        // This toast shows on every tap, before any ad, even
                                        // though the download itself may wait until the ad is
                                        // closed.
                                        Toast.makeText(
                                            context,
                                            "DOWNLOAD STARTED",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Each path calls downloadpdf once: after the ad is
                                        // dismissed, after it fails to show, or right away when no
                                        // ad is loaded. A null url is passed on as an empty
                                        // string.
                                        if (manager.isAdLoaded()) {
                                            manager.showAd(
                                                onAdDismissed = {
                                                    model.downloadpdf(state.value.pdfs[index].url ?: "")
                                                },
                                                onAdFailedToShowFullScreenContent = { errorMessage ->
                                                    model.downloadpdf(state.value.pdfs[index].url ?: "")
                                                }
                                            )
                                        } else {
                                            Toast.makeText(
                                                context,
                                                "No Ads Found",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // With no ad ready, the download starts at once
                                            // instead of waiting for one to load.
                                            model.downloadpdf(state.value.pdfs[index].url ?: "")
                                        }
                                    },
                                tint = MaterialTheme.colorScheme.primary
                            )

                        }
                    }

                    // Native ad after every third item, but not after the last one
                    if ((index + 1) % 3 == 0 && index < state.value.pdfs.size - 1) {
                        // With 7 items, indices 2 and 5 meet the test, so ads follow the 3rd and
                        // 6th cards. With 6 items, index 5 is the last one, so the only ad follows
                        // the 3rd card.
                        Spacer(Modifier.height(10.dp))
                        MiniNativeAdCompose()
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}
