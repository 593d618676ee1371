// Stand-in for the unserved Google Mobile Ads SDK's app-open ad: load answers no fill unless a test
// sets AdsStub.fill = true.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdsStub
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = AdsStub.show { fullScreenContentCallback }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: AppOpenAdLoadCallback) =
            AdsStub.answer({ loadCallback.onAdLoaded(AppOpenAd()) }, { loadCallback.onAdFailedToLoad(it) })
    }
}
