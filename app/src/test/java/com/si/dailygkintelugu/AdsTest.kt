package com.si.dailygkintelugu

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdsStub
import com.si.dailygkintelugu.ads.AppOpenAdManager
import com.si.dailygkintelugu.ads.BannerAdds
import com.si.dailygkintelugu.ads.BigBannerAds
import com.si.dailygkintelugu.ads.CompactNativeAdCompose
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.ads.MiniNativeAdCompose
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// The ad code times its gates with System.currentTimeMillis(): instrumenting its package lets Robolectric's clock
// drive them, and setUp starts that clock at a wall-clock time as a device's would be.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.si.dailygkintelugu.ads"])
class AdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startClock() {
        SystemClock.setCurrentTimeMillis(1_767_225_600_000)
    }

    @After
    fun noFill() {
        AdsStub.fill = false
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun AppOpenAdManager.shown() = Regex("Show Count: (\\d+)").find(getAdStatus())!!.groupValues[1].toInt()

    private fun AppOpenAdManager.available() = getAdStatus().startsWith("Ad Available: true")

    // --- AppOpenAdManager

    @Test
    fun appOpenAdKeepsItsGatesAndShowsOnReturnFromTheBackground() {
        AdsStub.fill = true
        val manager = AppOpenAdManager(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        manager.showAdIfAvailable()
        advance(0)
        assertFalse(manager.available()) // within 10 s of the session start: no ad, not even a load
        advance(10_000)
        manager.showAdIfAvailable() // loads, then shows the loaded ad 1.5 s later
        advance(1_500)
        assertEquals(1, manager.shown())
        advance(5_000)
        assertTrue(manager.available()) // the next one is loaded 5 s after the dismissal
        manager.showAdIfAvailable()
        assertEquals(1, manager.shown()) // 30 s between ads
        advance(25_000)
        activity.pause().stop() // back from the background: the lifecycle callbacks show it 2 s after the start
        activity.restart()
        advance(2_000)
        assertEquals(2, manager.shown())
        repeat(2) {
            advance(30_000)
            manager.showAdIfAvailable()
            advance(0)
        }
        assertEquals(3, manager.shown()) // at most 3 a session
        activity.pause().stop() // a new session after 30 min away
        advance(30 * 60_000 + 1)
        activity.restart()
        assertEquals(0, manager.shown())
    }

    @Test
    fun appOpenAdSkippedAtLaunchShowsOnTheFirstReturnFromTheBackground() {
        AdsStub.fill = true
        val manager = AppOpenAdManager(app)
        val activity = Robolectric.buildActivity(Activity::class.java).create()
        manager.showAdOnAppStart(activity.get()) // as MainActivity.onCreate does
        activity.start().resume()
        advance(12_000) // the start ad: the 10 s session gate skips it; the ad loads
        assertEquals(0, manager.shown())
        activity.pause().stop()
        activity.restart()
        advance(2_000)
        assertEquals(1, manager.shown())
    }

    @Test
    fun appOpenAdRetriesAFailedLoadAfter30sAndALoadedAdExpiresAfter4h() {
        val manager = AppOpenAdManager(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.showAdOnAppStart(activity)
        advance(2_000) // too early to show: it loads, and no fill answers
        AdsStub.fill = true
        advance(29_000)
        assertFalse(manager.available())
        advance(1_000)
        assertTrue(manager.available())
        // The load time is a Date (not Robolectric's clock): move it back.
        val loadTime = AppOpenAdManager::class.java.getDeclaredField("loadTime").apply { isAccessible = true }
        loadTime.setLong(manager, loadTime.getLong(manager) - 4 * 3_600_000 + 60_000)
        assertTrue(manager.available())
        loadTime.setLong(manager, loadTime.getLong(manager) - 60_000)
        assertFalse(manager.available())
    }

    // --- InterstitialAdManager

    @Test
    fun interstitialRetriesLoadsCountsOnDismissalAndWaits2MinBetweenAds() {
        val manager = InterstitialAdManager(Robolectric.buildActivity(Activity::class.java).setup().get())
        advance(0)
        AdsStub.fill = true
        advance(29_000)
        assertFalse(manager.isAdLoaded)
        advance(1_000) // a failed load retries after 30 s
        assertTrue(manager.isAdLoaded)
        var dismissed = 0
        var notReady = 0
        manager.showAd(onAdDismissed = { dismissed++ })
        advance(0)
        assertEquals(listOf(1, 1, false), listOf(dismissed, manager.adShowCount, manager.isAdLoaded))
        manager.showAd(onAdNotReady = { notReady++ }) // nothing loaded: not ready, and it loads
        advance(0)
        assertEquals(1, notReady)
        assertTrue(manager.isAdLoaded)
        manager.showAd(onAdDismissed = { dismissed++ }, onAdNotReady = { notReady++ }) // loaded, but within 2 min
        advance(0)
        assertEquals(listOf(1, 2), listOf(dismissed, notReady))
        advance(120_000)
        manager.showAd(onAdDismissed = { dismissed++ })
        advance(0)
        assertEquals(2, dismissed)
    }

    @Test
    fun interstitialWithoutAnActivityFailsToShowAndDestroyCancelsPendingLoads() {
        AdsStub.fill = true
        val manager = InterstitialAdManager(app)
        advance(0)
        var error: String? = null
        manager.showAd(onAdFailedToShowFullScreenContent = { error = it })
        assertEquals("Activity not available", error)
        assertTrue(manager.isAdLoaded)
        AdsStub.fill = false
        val destroyed = InterstitialAdManager(app)
        advance(0)
        val inFlight = InterstitialAdManager(app)
        destroyed.destroy() // its retry is pending
        inFlight.destroy() // its load fails after this: no retry either
        advance(0)
        AdsStub.fill = true
        advance(60_000)
        assertFalse(destroyed.isAdLoaded)
        assertFalse(inFlight.isAdLoaded)
    }

    @Test
    fun startingAQuizWithAFilledInterstitialShowsItAndOpensTheQuizAfterDismissal() {
        AdsStub.fill = true
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Kakatiya Dynasty Quiz")
            // The Application made the app-open manager, and MainActivity asked it for the start ad.
            assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").any { it.msg == "Attempting to show ad on app start" })
            rule.onAllNodesWithText("Start")[0].performClick()
            rule.waitForText("Question 1 of", substring = true)
            assertNull(ShadowToast.getTextOfLatestToast()) // the no-ad path says "No Ads Available"
        }
    }

    @Test
    fun aDownloadGoesAheadWhenTheNextAdIsLoadedButTooSoonToShow() {
        AdsStub.fill = true
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Kakatiya Dynasty Quiz")
            rule.scrollTo("Telangana History Notes")
            rule.onAllNodesWithContentDescription("Download")[0].performClick()
            rule.waitForIdle()
            assertNull(ShadowToast.getTextOfLatestToast())
            advance(61_000) // the next ad is loaded a minute after the dismissal; 2 min must pass before it shows
            rule.onAllNodesWithContentDescription("Download")[0].performClick()
            assertEquals("No Ads Available", ShadowToast.getTextOfLatestToast())
        }
    }

    // --- Native and banner ads

    @Test
    fun nativeAdsSayUnavailableUnderNoFillAndBannersLoadTheirUnits() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                MiniNativeAdCompose()
                CompactNativeAdCompose()
                BannerAdds()
                BigBannerAds()
            }
        }
        rule.onAllNodesWithText("Ad unavailable").assertCountEquals(2)
        rule.onAllNodesWithText("Loading Ad...").assertCountEquals(0)
        assertEquals(
            listOf(AdSize.BANNER to "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
                AdSize.WIDE_SKYSCRAPER to "ca-app-pub-0000000000000000/1111111111"),
            adViews(activity.window.decorView).map { it.adSize to it.adUnitId }
        )
        assertTrue(ShadowLog.getLogsForTag("BannerAd").any { it.msg.startsWith("Banner ad failed to load") })
    }

    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
