/*
 * Shows a banner ad inside Compose: AndroidView hosts a Google Mobile Ads AdView, which the column
 * centres horizontally and pins to the bottom of its space.
 */
package com.si.dailygkintelugu.ads

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun BigBannerAds() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The factory runs once, when the view is first created, so the ad request below is sent
        // once and not on every recomposition.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth(),
            factory = { context ->
                AdView(context).apply {
                    // The size and unit id must be set before loadAd is called.
                    setAdSize(AdSize.WIDE_SKYSCRAPER)
                    adUnitId = "ca-app-pub-0000000000000000/1111111111"
                    loadAd(AdRequest.Builder().build())
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            },
        )
    }
}
