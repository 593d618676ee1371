package com.si.dailygkintelugu.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Showing an ad needs the context to be an Activity. Loading does not.
 */
class InterstitialAdManager(private val context: Context) {

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    // Track if ad is loaded with state that will recompose UI
    var isAdLoaded by mutableStateOf(false)
        private set

    // Callers ask isAdLoaded() before showAd: it answers whether showAd would show now, so within
    // 2 minutes of the last ad they go ahead without one. The JVM name keeps it apart from the
    // property's getter.
    @JvmName("isAdLoadedNow")
    fun isAdLoaded() = canShowAd()

    // Track how many times ad has been shown
    var adShowCount = 0
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    // Set by destroy: a load that answers afterwards schedules nothing more.
    private var isDestroyed = false

    // Preload an ad when the manager is initialized
    init {
        loadAd()
    }

    /**
     * Load a new interstitial ad
     */
    fun loadAd(
        adUnitId: String = "ca-app-pub-0000000000000000/2222222222",
        onAdLoaded: () -> Unit = {},
        onAdFailedToLoad: (LoadAdError) -> Unit = {}
    ) {
        // Re-posts the call to the main thread so the loading flags and Compose state only change
        // on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { loadAd(adUnitId, onAdLoaded, onAdFailedToLoad) }
            return
        }

        // If already loading or loaded, don't load again
        if (isLoading || isAdLoaded) {
            // A caller arriving during an in-flight load gets no callback. Only the original
            // caller's callbacks fire.
            if (isAdLoaded) onAdLoaded()
            return
        }

        // Set before the request so repeated calls return early until a callback clears it.
        isLoading = true

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("InterstitialAd", "Failed to load interstitial ad: ${adError.message}")
                    interstitialAd = null
                    isAdLoaded = false
                    isLoading = false
                    onAdFailedToLoad(adError)

                    // Retry loading after 30 seconds if failed
                    scheduleRetryLoad()
                }

                // Installs default no-op full-screen callbacks. showAd replaces them with the
                // caller's callbacks.
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("InterstitialAd", "Interstitial ad loaded successfully")
                    interstitialAd = ad
                    isAdLoaded = true
                    isLoading = false

                    // Set up full screen callback
                    setupFullScreenCallbacks()

                    onAdLoaded()
                }
            }
        )
    }

    /**
     * Schedule a retry to load ad if it failed
     */
    private fun scheduleRetryLoad() {
        // Skipped if another path has already started or finished a load during the 30000 ms wait.
        // Failures keep retrying with no count limit until destroy.
        if (isDestroyed) return
        mainHandler.postDelayed({
            if (!isAdLoaded && !isLoading) {
                loadAd()
            }
        }, 30000) // Retry after 30 seconds
    }

    /**
     * Set up full screen content callback
     */
    private fun setupFullScreenCallbacks(
        onAdDismissed: () -> Unit = {},
        onAdShowedFullScreenContent: () -> Unit = {},
        onAdFailedToShowFullScreenContent: (String) -> Unit = {}
    ) {
        // Assigning replaces any earlier callback object on the same ad.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("InterstitialAd", "Interstitial ad dismissed")
                // Set states before loading new ad
                isAdLoaded = false
                interstitialAd = null
                // The interval is counted from dismissal, not from when the ad appeared.
                lastShownTime = System.currentTimeMillis()
                // Only counted on dismissal. A failed show changes neither the count nor the
                // last-shown time.
                adShowCount++

                // Load a new ad after a delay
                scheduleNextAdLoad()

                onAdDismissed()
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("InterstitialAd", "Interstitial ad showed full screen content")
                onAdShowedFullScreenContent()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("InterstitialAd", "Failed to show interstitial ad: ${adError.message}")
                isAdLoaded = false
                interstitialAd = null
                onAdFailedToShowFullScreenContent(adError.message)

                // Try to load a new ad
                scheduleRetryLoad()
            }
        }
    }

    /**
     * Schedule a load operation after a delay
     */
    private fun scheduleNextAdLoad() {
        if (isDestroyed) return
        mainHandler.postDelayed({
            if (!isAdLoaded && !isLoading) {
                loadAd()
            }
        }, 60000) // Try to load next ad after 1 minute
    }

    // Track when the last ad was shown
    private var lastShownTime: Long = 0

    // Minimum time between ads (2 minutes)
    private val minIntervalBetweenAds: Long = 2 * 60 * 1000

    /**
     * Check if enough time has passed since the last ad
     */
    fun canShowAd(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastAd = currentTime - lastShownTime
        // lastShownTime starts at 0, so the first loaded ad passes the interval check. If an ad
        // was dismissed at t, then at t+90000 ms the gap is 90000, which is below 120000, so this
        // returns false.
        return isAdLoaded && interstitialAd != null && timeSinceLastAd >= minIntervalBetweenAds
    }

    /**
     * Show the loaded interstitial ad
     */
    fun showAd(
        onAdDismissed: () -> Unit = {},
        onAdShowedFullScreenContent: () -> Unit = {},
        onAdFailedToShowFullScreenContent: (String) -> Unit = {},
        onAdNotReady: () -> Unit = {}
    ) {

        // Fails if no ad is loaded or if fewer than 2 minutes have passed since the last
        // dismissal.
        if (!canShowAd()) {
            Log.d("InterstitialAd", "Ad not ready to show. isLoaded: $isAdLoaded, timeSinceLastShow: ${System.currentTimeMillis() - lastShownTime}ms")
            onAdNotReady()

            // Try to load a new ad for later
            if (!isAdLoaded && !isLoading) loadAd()
            return
        }

        // Set up callbacks before showing
        setupFullScreenCallbacks(
            onAdDismissed = onAdDismissed,
            onAdShowedFullScreenContent = onAdShowedFullScreenContent,
            onAdFailedToShowFullScreenContent = onAdFailedToShowFullScreenContent
        )

        try {
            // Safe way to get activity from context
            val activity = context as? Activity

            // The ad stays loaded here, so a later call with a live Activity can still show it.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                Log.e("InterstitialAd", "Cannot show ad: Activity is null or finishing")
                onAdFailedToShowFullScreenContent("Activity not available")
                return
            }

            Log.d("InterstitialAd", "Showing interstitial ad")
            interstitialAd?.show(activity)
        } catch (e: Exception) {
            Log.e("InterstitialAd", "Exception while showing ad: ${e.message}")
            onAdFailedToShowFullScreenContent(e.message ?: "Unknown error")
        }
    }

    /**
     * Clean up resources
     */
    fun destroy() {
        // Removes every pending retry, next-load and re-posted load. An SDK load already in flight
        // still gets its callback, but schedules no retry.
        isDestroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        interstitialAd = null
        isAdLoaded = false
        isLoading = false
    }
}
