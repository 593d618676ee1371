// Stand-in for the unserved Google Mobile Ads SDK's native ad: AdLoader answers no fill unless a
// test sets AdsStub.fill = true, and then delivers this plain test ad.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

class NativeAd internal constructor() {
    val headline: String? = "Test ad"
    val body: String? = "A test ad from the ads stand-in"
    val callToAction: String? = "Open"
    val icon: Image? = null

    fun destroy() {}

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        /**
         * Both settings are ignored in this stub, whereas the SDK applies them to the ads it
         * loads.
         */
        fun setAdChoicesPlacement(adChoicesPlacement: Int) = this
        fun setRequestMultipleImages(requestMultipleImages: Boolean) = this
        fun build() = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    private var iconView: View? = null
    private var headlineView: View? = null
    private var bodyView: View? = null
    private var callToActionView: View? = null
    private var nativeAd: NativeAd? = null

    fun setIconView(view: View) { iconView = view }
    fun setHeadlineView(view: View) { headlineView = view }
    fun setBodyView(view: View) { bodyView = view }
    fun setCallToActionView(view: View) { callToActionView = view }
    /**
     * This stub only stores the ad, whereas the SDK's NativeAdView also ties it to the registered
     * views for click and impression tracking.
     */
    fun setNativeAd(ad: NativeAd) { nativeAd = ad }
}
