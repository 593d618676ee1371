// Stand-in for the unserved Google Mobile Ads SDK (only the members the app calls): every load
// answers no fill, on the main thread, unless a test sets AdsStub.fill = true.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object AdsStub {
    // Only a test's own call may switch this on; then loads succeed and show() runs the
    // full-screen callbacks (showed, then dismissed).
    @JvmStatic
    var fill = false

    internal fun answer(onFill: () -> Unit, onNoFill: (LoadAdError) -> Unit) {
        val filled = fill
        Handler(Looper.getMainLooper()).post {
            if (filled) onFill() else onNoFill(LoadAdError("No fill: no ad service is here (ads stand-in)"))
        }
    }

    internal fun show(callback: () -> FullScreenContentCallback?) {
        Handler(Looper.getMainLooper()).post {
            callback()?.run {
                onAdShowedFullScreenContent()
                onAdDismissedFullScreenContent()
            }
        }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val WIDE_SKYSCRAPER = AdSize(160, 600)
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

class AdView(context: Context) : FrameLayout(context) {
    // The app both assigns adSize and calls setAdSize(): the property setter gets another JVM name.
    var adSize: AdSize? = null
        @JvmName("assignAdSize") set
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) = AdsStub.answer({ adListener?.onAdLoaded() }, { adListener?.onAdFailedToLoad(it) })
}

class AdLoader private constructor(
    private val onNativeAd: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    fun loadAd(request: AdRequest) = AdsStub.answer(
        { onNativeAd?.onNativeAdLoaded(NativeAd()); listener?.onAdLoaded() },
        { listener?.onAdFailedToLoad(it) }
    )

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAd: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAd = onNativeAdLoaded }

        fun withAdListener(adListener: AdListener) = apply { listener = adListener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(onNativeAd, listener)
    }
}
