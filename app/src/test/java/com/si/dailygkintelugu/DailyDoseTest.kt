/*
 * Drives the Daily Dose screens in MainActivity: the full list and the view model behind it, the
 * category filter, the detail page with its Source button enabled or not, the by-date view, and
 * the category route hosted on its own. Every test runs in New York time, where a UTC-midnight
 * pick is still the previous local day; setUp loads the default seed and tearDown restores the
 * zone. A custom seed of six Economy items placed around 1 March checks the inclusive day window
 * and the ad slot, and the Science category, which gets no items, checks the empty message.
 */
package com.si.dailygkintelugu

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.si.dailygkintelugu.Screen.nav.DailyDoseByCategoryComposable
import com.si.dailygkintelugu.Screen.nav.Routes
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyDoseTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read before setUp runs, so tearDown puts back the machine's own zone.
     */
    private val zone = TimeZone.getDefault()

    // West of UTC, where the picker's UTC midnight is still the day before locally
    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        loadDefaultSeed()
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun readsByCategoryByDateAndOneInDetailWithItsSource() {
        rule.waitForText("See All")
        rule.openChip("Daily Dose", "All Daily Dose")
        val all = ViewModelProvider(rule.activity)[viewModel::class.java].getalldailydose.value.dailydose
        // Three items in the default seed; the last, the oldest, is the 1 March repo-rate item.
        assertEquals(listOf(3, "What is repo rate?"), listOf(all.size, all.last().heading))
        rule.pickCategory("Science")
        rule.seeInList("Science", "Why is the sky blue?")
        rule.onNodeWithText("What is repo rate?").assertDoesNotExist()
        rule.onNodeWithText("Why is the sky blue?").performClick()
        rule.waitForText("DATE: 02 Mar 2026")
        // The Science item has no source, so the button is shown but disabled.
        rule.onNodeWithText("Source").assertIsNotEnabled()
        // Leaves the detail page through the top bar's Back icon, returning to the full list.
        rule.onNodeWithContentDescription("Back").performClick()

        rule.waitForText("All Daily Dose")
        // The digits mean 1 March 2026, shown in the list title as 03/01/2026.
        rule.viewDate("03012026")
        rule.seeInList("03/01/2026", "What is repo rate?")
        rule.onNodeWithText("What is GDP?").assertDoesNotExist()
        rule.onNodeWithText("What is repo rate?").performClick()
        rule.waitForText("DATE: 01 Mar 2026")
        rule.onNodeWithText("Economy").assertExists()
        rule.onNodeWithText("What is repo rate?").assertExists()
        rule.onNodeWithText("The rate at which the central bank lends to commercial banks.").assertExists()
        rule.onNodeWithText("Source").performClick()
        // Activity checks are still off, so the start is only recorded: an ACTION_VIEW whose data
        // is the item's source URL.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/daily/repo-rate"), intent.data)
        // From here on, starting an activity with no handler fails, so the same click now ends in
        // the toast.
        shadowOf(rule.activity.application).checkActivities(true) // no app can view it: said, no crash
        rule.onNodeWithText("Source").performClick()
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    // The by-date window is the whole local day, both ends inclusive; a fourth item brings the ad slot;
    // coming back from View leaves the date field empty; an empty category says so.
    @Test
    fun dayWindowAdSlotAndEmptyCategory() {
        // In New York the local 1 March runs from 05:00Z to 04:59:59.999Z on the next day.
        // "Before" misses it by one millisecond and "NextDay" starts exactly when it ends, so four
        // of the six items qualify.
        val docs = listOf(
            "Before" to "2026-03-01T04:59:59.999Z", "Midnight" to "2026-03-01T05:00:00Z", "Noon" to "2026-03-01T17:00:00Z",
            "Evening" to "2026-03-01T23:00:00Z", "LastMilli" to "2026-03-02T04:59:59.999Z", "NextDay" to "2026-03-02T05:00:00Z"
        ).joinToString(",") { (h, t) -> """"$h": {"heading": "$h", "category": "Economy", "customDate": {"_timestamp": "$t"}}""" }
        // Replaces the store's documents with this JSON; Science is a declared category with no
        // items.
        FirebaseFirestore.loadSeed("""{"categories": {"e": {"name": "Economy", "section_type": "Daily Dose"},
            "s": {"name": "Science", "section_type": "Daily Dose"}}, "daily_doses": {$docs}}""")
        rule.waitForText("See All")
        rule.openChip("Daily Dose", "All Daily Dose")
        rule.viewDate("03012026")
        // Four in-window items mean the list also carries the ad slot, shown as "Ad unavailable".
        rule.seeInList("03/01/2026", "Evening", "LastMilli", "Midnight", "Ad unavailable", "Noon")
        rule.onNodeWithText("Before").assertDoesNotExist()
        rule.onNodeWithText("NextDay").assertDoesNotExist()

        // Backs out of the date view through the activity's dispatcher, as the system Back does.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("All Daily Dose")
        rule.onNodeWithText("View").assertDoesNotExist()
        rule.pickCategory("Science")
        // Science has no items in this seed, so its empty message appears.
        rule.waitForText("No daily dose found for Science")
    }

    // No screen links this route yet, so the test hosts it as App() does
    @Test
    fun categoryRouteListsThatCategory() {
        rule.waitForText("See All")
        val model = ViewModelProvider(rule.activity)[viewModel::class.java]
        // setContent must run on the main thread; the NavHost starts at the route for "Economy"
        // and has no other destination.
        rule.runOnUiThread {
            rule.activity.setContent {
                val nav = rememberNavController()
                NavHost(nav, Routes.DailyDoseByCategory("Economy")) {
                    // The factory's composable is called with the destination's scope and its
                    // back-stack entry.
                    composable<Routes.DailyDoseByCategory> { DailyDoseByCategoryComposable(nav, model)(this, it) }
                }
            }
        }
        // Only the two Economy items appear; the Science item is filtered out.
        rule.seeInList("Economy", "What is repo rate?", "What is GDP?")
        rule.onNodeWithText("Why is the sky blue?").assertDoesNotExist()
    }
}
