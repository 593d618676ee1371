/*
 * Shows a standard banner ad in Compose by wrapping a platform AdView in AndroidView. The factory
 * builds the view, sets its size and unit, starts a load request and attaches a listener that only
 * logs load, failure and click events. The enclosing Column centers it horizontally.
 */
package com.si.dailygkintelugu.ads

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

@Composable
fun BannerAdds() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // AndroidView runs the factory only when it creates the view, so the ad is requested once
        // per view rather than on each recomposition. With no update block, recompositions leave
        // the AdView unchanged.
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    // Size and unit id must be set before loadAd, since the ad view needs both
                    // before it can make a request.
                    adSize = AdSize.BANNER
                    adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"
                    loadAd(AdRequest.Builder().build())
                    
                    // Ad event listeners (optional)
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            Log.d("BannerAd", "Banner ad loaded successfully")
                        }
                        
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            Log.e("BannerAd", "Banner ad failed to load: ${error.message}")
                        }
                        
                        override fun onAdClicked() {
                            Log.d("BannerAd", "Banner ad clicked")
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
