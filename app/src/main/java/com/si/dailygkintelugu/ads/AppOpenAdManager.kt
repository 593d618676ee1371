/*
 * Decides when to load and show full-screen app-open ads by listening to every activity's
 * lifecycle in the application. Lifecycle callbacks track the visible activity and foreground
 * state. A return to the foreground schedules showAdIfAvailable, which checks policy limits, a
 * live activity and a fresh ad, and otherwise falls back to loadAd. Load results, dismissal and
 * show failure schedule follow-up loads or shows through delayed posts on the main looper. The
 * loading and showing flags and the session counters are therefore shared state changed from those
 * callbacks. showAdOnAppStart covers launch, while onActivityStarted covers later returns.
 */
package com.si.dailygkintelugu.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * The constructor registers the instance for lifecycle callbacks, so each extra instance would add
 * another listener; the companion keeps one shared instance.
 */
class AppOpenAdManager(
    private val application: Application
) : Application.ActivityLifecycleCallbacks {

    companion object {
        // Singleton instance
        @Volatile
        private var instance: AppOpenAdManager? = null

        // Method to initialize the manager
        fun initialize(application: Application) {
            // The unsynchronized check skips the lock once an instance exists. The second check
            // under the lock stops two threads that both saw null from each constructing one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppOpenAdManager(application)
                    }
                }
            }
        }

        // Method to retrieve the singleton instance
        fun getInstance(): AppOpenAdManager? = instance
    }

    // Ad lifecycle variables
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set before the load request and cleared in both load callbacks; while it is true, loadAd
     * returns early, so only one request is in flight.
     */
    private var isLoadingAd = false
    /**
     * Set just before show and again by onAdShowedFullScreenContent; cleared on dismissal, show
     * failure or a thrown exception. Blocks overlapping show attempts.
     */
    private var isShowingAd = false
    private var loadTime: Long = 0
    /**
     * Starts true so the first onActivityStarted schedules no ad, because showAdOnAppStart covers
     * launch. That start clears it, so a later return to the foreground may show an ad.
     */
    private var appJustLaunched = true
    /**
     * Most recently started or resumed activity; hosts the ad and is cleared only when that same
     * activity is destroyed.
     */
    private var currentActivity: Activity? = null
    private var isAppInForeground = false
    /**
     * Starts at 0, so the spacing check passes until the first dismissal records a time.
     */
    private var lastAdShownTime: Long = 0
    /**
     * Counts dismissed ads only, since a failed show does not increment it; resetSessionIfNeeded
     * sets it back to 0.
     */
    private var adShowCount = 0
    /**
     * Set when the manager is constructed, so shouldShowAd refuses for the first 10 seconds after
     * initialize.
     */
    private var sessionStartTime: Long = System.currentTimeMillis()

    // Ad configs
    private val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    /**
     * Used as hours in wasLoadTimeLessThanNHoursAgo: 4 × 3,600,000 = 14,400,000 ms.
     */
    private val adValidityHours = 4L  // Ads expire after 4 hours
    /**
     * Wait before loadAd runs again after a load failure or a failed show.
     */
    private val retryDelayMillis = 30000L  // Retry delay of 30 seconds
    private val initialShowDelayMillis = 2000L

    // Google Ad Policy Compliance Settings
    private val MIN_TIME_BETWEEN_ADS = 30000L // 30 seconds
    private val MAX_ADS_PER_SESSION = 3 // 3 ads maximum per session
    private val MIN_SESSION_TIME_FOR_AD = 10000L // Require 10+ seconds of app usage

    /**
     * Registration happens here, so callbacks begin only after initialize constructs the manager;
     * earlier lifecycle events of already-running activities are not replayed.
     */
    init {
        registerLifecycleCallbacks()
        Log.d("AppOpenAdManager", "AppOpenAdManager initialized with policy compliance")
    }

    private fun registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Requests a new ad unless one is in flight or a fresh one is held. An expired ad is replaced
     * because isAdAvailable is false for it. Each failure schedules the next attempt.
     */
    fun loadAd() {
        // Check several conditions before attempting to load
        if (isLoadingAd || isAdAvailable()) {
            Log.d("AppOpenAdManager", "Skip loading ad: already loading=$isLoadingAd, already available=${isAdAvailable()}")
            return
        }

        isLoadingAd = true
        val request = AdRequest.Builder().build()

        AppOpenAd.load(
            application, adUnitId, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    Log.d("AppOpenAdManager", "App open ad loaded successfully")
                    appOpenAd = ad
                    isLoadingAd = false
                    // Stamped on arrival: an ad loaded at time t stays usable until just before t
                    // + 14,400,000 ms.
                    loadTime = Date().time

                    // If conditions are met, show the ad shortly after loading
                    if (shouldShowAd() && isAppInForeground && currentActivity != null) {
                        Log.d("AppOpenAdManager", "Showing ad after load - conditions met")
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showAdIfAvailable() },
                            1500
                        )
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("AppOpenAdManager", "App open ad failed to load: ${loadAdError.message}")
                    // Clearing the flag here lets the posted loadAd pass its in-flight check when
                    // it runs.
                    isLoadingAd = false

                    // Retry later after a fixed delay
                    Handler(Looper.getMainLooper()).postDelayed(
                        { loadAd() },
                        retryDelayMillis
                    )
                }
            }
        )
    }

    /**
     * An ad loaded 3 h ago gives 10,800,000 < 14,400,000, so true; at exactly 4 h the strict <
     * makes it false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(adValidityHours)
    }

    // Enhanced method to check if ad should show based on policy compliance
    private fun shouldShowAd(): Boolean {
        val currentTime = System.currentTimeMillis()

        // Check time since last ad
        if (currentTime - lastAdShownTime < MIN_TIME_BETWEEN_ADS) {
            Log.d("AppOpenAdManager", "Ad blocked: Too soon since last ad")
            return false
        }

        // Check session ad count
        if (adShowCount >= MAX_ADS_PER_SESSION) {
            Log.d("AppOpenAdManager", "Ad blocked: Maximum ads per session reached")
            return false
        }

        // Ensure user has been in app for minimum time
        val sessionDuration = currentTime - sessionStartTime
        if (sessionDuration < MIN_SESSION_TIME_FOR_AD) {
            Log.d("AppOpenAdManager", "Ad blocked: User hasn't been in app long enough")
            return false
        }

        return true
    }

    /**
     * Checks an active show, policy, a live activity, then a fresh ad. Only a missing ad triggers
     * a load, so a policy refusal fetches nothing.
     */
    fun showAdIfAvailable() {
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "Ad blocked: Already showing an ad")
            return
        }

        if (!shouldShowAd()) {
            Log.d("AppOpenAdManager", "Ad blocked: Policy compliance check failed")
            return
        }

        // A finishing or destroyed activity cannot host the full-screen ad, so the attempt ends
        // without loading.
        if (currentActivity == null || currentActivity?.isFinishing == true || currentActivity?.isDestroyed == true) {
            Log.d("AppOpenAdManager", "Ad blocked: Activity not available")
            return
        }

        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "Ad not available, loading new ad")
            loadAd()
            return
        }

        Log.d("AppOpenAdManager", "Showing app open ad")
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("AppOpenAdManager", "App open ad dismissed")
                // Each ad is used once: clearing it makes loadAd fetch a new one. The recorded
                // time and count feed the spacing and session-cap checks in shouldShowAd.
                appOpenAd = null
                isShowingAd = false
                appJustLaunched = false
                lastAdShownTime = System.currentTimeMillis()
                adShowCount++

                // Load next ad after a delay
                Handler(Looper.getMainLooper()).postDelayed(
                    { loadAd() },
                    5000 // 5 seconds delay before loading next ad
                )
            }

            // A failed show updates neither lastAdShownTime nor adShowCount, so the next attempt
            // is not held back by spacing or the cap.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("AppOpenAdManager", "App open ad failed to show: ${adError.message}")
                appOpenAd = null
                isShowingAd = false
                appJustLaunched = false

                // Retry later if failed
                Handler(Looper.getMainLooper()).postDelayed(
                    { loadAd() },
                    retryDelayMillis
                )
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("AppOpenAdManager", "App open ad showed successfully")
                isShowingAd = true
            }

            override fun onAdClicked() {
                Log.d("AppOpenAdManager", "App open ad clicked")
            }

            override fun onAdImpression() {
                Log.d("AppOpenAdManager", "App open ad impression recorded")
            }
        }

        // Set before show so a second call during presentation stops at the first check; the catch
        // undoes it if show throws.
        isShowingAd = true
        currentActivity?.let {
            try {
                appOpenAd?.show(it)
            } catch (e: Exception) {
                Log.e("AppOpenAdManager", "Error showing ad: ${e.message}")
                isShowingAd = false
            }
        }
    }

    /**
     * Records the activity, then after initialShowDelayMillis shows a held fresh ad if policy
     * allows, otherwise loads one. If that delayed check runs less than 10 seconds after
     * construction, the session-age rule fails and it only loads.
     */
    fun showAdOnAppStart(activity: Activity) {
        Log.d("AppOpenAdManager", "Attempting to show ad on app start")
        currentActivity = activity
        appJustLaunched = true

        // Delay showing the ad to ensure everything is loaded
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (shouldShowAd() && isAdAvailable()) {
                    showAdIfAvailable()
                } else {
                    loadAd()
                }
            },
            initialShowDelayMillis
        )
    }

    // Reset session stats after significant time passes
    private fun resetSessionIfNeeded() {
        // Runs only on a foreground transition. Counters reset when the app returns more than 30 ×
        // 60 × 1000 = 1,800,000 ms after the session start, not while it stays open.
        val currentTime = System.currentTimeMillis()
        // Reset session if it's been more than 30 minutes
        if (currentTime - sessionStartTime > 30 * 60 * 1000) {
            Log.d("AppOpenAdManager", "Resetting ad session counters")
            adShowCount = 0
            sessionStartTime = currentTime
        }
    }

    // Activity Lifecycle Callbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

        // Android starts the next activity before stopping the previous one. Switching screens
        // therefore keeps isAppInForeground true, and only a return from the background enters
        // this block.
        if (!isAppInForeground) {
            isAppInForeground = true
            resetSessionIfNeeded()

            // Policy is checked now and again after the delay, because elapsed time or a show in
            // between can change the result.
            if (!appJustLaunched && shouldShowAd()) {
                // Add delay to ensure everything is properly loaded
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        if (shouldShowAd()) {
                            showAdIfAvailable()
                        }
                    },
                    initialShowDelayMillis
                )
            }
            appJustLaunched = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Only the current activity's stop counts as leaving the foreground; the stop of an older
     * activity after a newer one started is ignored.
     */
    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) {
            isAppInForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Drops the reference to a destroyed host so no ad targets it; destroying an activity that is
     * not current leaves the field alone.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    // Public method to manually request a new ad if needed, respecting policy
    fun requestAdLoad() {
        // Loading uses the same policy check as showing, so no ad is fetched while spacing, the
        // cap or session age would block it.
        if (shouldShowAd()) {
            loadAd()
        }
    }

    // Helper method to check ad status - useful for debugging
    fun getAdStatus(): String {
        // Evaluates isAdAvailable and shouldShowAd live, and shouldShowAd also writes a log line
        // whenever it refuses.
        return "Ad Available: ${isAdAvailable()}, Loading: $isLoadingAd, " +
                "Showing: $isShowingAd, Show Count: $adShowCount, Should Show: ${shouldShowAd()}"
    }
}
