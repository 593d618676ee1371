/*
 * Drives the Current Affairs screens in MainActivity: the full list, the category filter, the
 * by-date view and one item in detail with its Source link, plus the category route hosted on its
 * own. Every test runs in New York time, so a date picked as UTC midnight is still the previous
 * local day. The default seed is loaded in setUp and the old zone is restored afterward. A custom
 * seed of six items placed around a single local day checks that both ends of the window are
 * inclusive, checks the ad slot, and checks the empty-state messages.
 */
package com.si.dailygkintelugu

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.si.dailygkintelugu.Screen.nav.CurrentAffairsByCategoryComposable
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
class CurrentAffairsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Captured when the instance is built, before setUp changes it, so tearDown can restore it.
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
    fun readsAllByCategoryByDateAndOneInDetail() {
        rule.waitForText("See All")
        rule.openChip("Current Affairs", "All Current Affairs")
        rule.seeInList("All Current Affairs", "Parliament passes data bill")
        val model = ViewModelProvider(rule.activity)[viewModel::class.java]
        // The view model's first item matches the first item on screen, the newest.
        assertEquals("Parliament passes data bill", model.getallcurrentaffairs.value.currentaffair.first().heading)

        rule.pickCategory("Sports")
        rule.seeInList("Sports", "Hyderabad hosts national games")
        rule.onNodeWithText("Parliament passes data bill").assertDoesNotExist()

        // The date is typed as month, day and year digits; here that is 1 March 2026, which the
        // list title shows as 03/01/2026.
        rule.viewDate("03012026")
        rule.seeInList("03/01/2026", "Hyderabad hosts national games", "State launches new health scheme")
        rule.onNodeWithText("Parliament passes data bill").assertDoesNotExist()

        rule.onNodeWithText("State launches new health scheme").performClick()
        // The detail screen formats the same date as "01 Mar 2026".
        rule.waitForText("DATE: 01 Mar 2026")
        rule.onNodeWithText("National").assertExists()
        rule.onNodeWithText("State launches new health scheme").assertExists()
        rule.onNodeWithText("The state government launched a health scheme covering rural families.").assertExists()
        rule.onNodeWithText("Source").assertIsEnabled()
        shadowOf(rule.activity.application).checkActivities(true) // no app can view it: said, no crash
        rule.onNodeWithText("Source").performClick()
        // With activity checks on, the ACTION_VIEW for the source has no handler; the app shows
        // this toast instead of crashing.
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    // The by-date window is the whole local day, both ends inclusive; a fourth item brings the ad slot;
    // coming back from View leaves the date field empty; an empty category or day says so.
    @Test
    fun dayWindowAdSlotAndEmptyStates() {
        // New York is UTC−5 on 1 March 2026, so the local day runs from 05:00:00Z on 1 March to
        // 04:59:59.999Z on 2 March. "Before" is one millisecond before the start and "NextDay" is
        // exactly the next start, so only Midnight, Noon, Evening and LastMilli fall inside.
        val docs = listOf(
            "Before" to "2026-03-01T04:59:59.999Z", "Midnight" to "2026-03-01T05:00:00Z", "Noon" to "2026-03-01T17:00:00Z",
            "Evening" to "2026-03-01T23:00:00Z", "LastMilli" to "2026-03-02T04:59:59.999Z", "NextDay" to "2026-03-02T05:00:00Z"
        ).joinToString(",") { (h, t) -> """"$h": {"heading": "$h", "category": "National", "customDate": {"_timestamp": "$t"}}""" }
        // Replaces the store's documents with this JSON; Sports is declared as a category but gets
        // no items.
        FirebaseFirestore.loadSeed("""{"categories": {"n": {"name": "National", "section_type": "Current Affairs"},
            "s": {"name": "Sports", "section_type": "Current Affairs"}}, "current_affairs": {$docs}}""")
        rule.waitForText("See All")
        rule.openChip("Current Affairs", "All Current Affairs")
        rule.viewDate("03012026")
        // With four items inside the window, the list also holds the ad slot, which shows "Ad
        // unavailable" here.
        rule.seeInList("03/01/2026", "Evening", "LastMilli", "Midnight", "Ad unavailable", "Noon")
        rule.onNodeWithText("Before").assertDoesNotExist()
        rule.onNodeWithText("NextDay").assertDoesNotExist()

        // Goes back the way the system Back does, leaving the date view for the full list.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("All Current Affairs")
        rule.onNodeWithText("View").assertDoesNotExist()
        rule.pickCategory("Sports")
        // Sports exists as a category but has no documents, so the empty message names the
        // category.
        rule.waitForText("No current affairs found for Sports")

        rule.viewDate("03052026")
        // No document falls on 5 March, so the empty message names the date.
        rule.waitForText("No current affairs found for 03/05/2026")
    }

    // No screen links this route yet, so the test hosts it as App() does
    @Test
    fun categoryRouteListsThatCategory() {
        rule.waitForText("See All")
        val model = ViewModelProvider(rule.activity)[viewModel::class.java]
        // setContent has to run on the main thread; it replaces the activity's content with a
        // NavHost whose only destination is the route, started with "National".
        rule.runOnUiThread {
            rule.activity.setContent {
                val nav = rememberNavController()
                NavHost(nav, Routes.CurrenAffairsByCatgegory("National")) {
                    // The factory returns a composable that takes the destination's scope and
                    // back-stack entry; calling it with both renders the screen as a graph
                    // destination would.
                    composable<Routes.CurrenAffairsByCatgegory> { CurrentAffairsByCategoryComposable(nav, model)(this, it) }
                }
            }
        }
        rule.seeInList("National", "Parliament passes data bill", "State launches new health scheme")
        // The Sports item is in the seed but outside the category.
        rule.onNodeWithText("Hyderabad hosts national games").assertDoesNotExist()
    }
}
