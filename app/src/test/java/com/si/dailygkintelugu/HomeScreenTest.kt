/*
 * Runs MainActivity's home screen under Robolectric. It checks that each section lists only
 * published items, that a section header and an item open their screens, that a PDF's Download
 * enqueues a DownloadManager request for its storage object, and that Start opens a quiz. The data
 * rule loads the seed before the activity rule launches the activity, so the first queries read
 * it. backHome returns through the back dispatcher between steps.
 */
package com.si.dailygkintelugu

import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    // Before the activity starts: the stubs' seed, with "jobs" failing for the loading-rule test; the seed again after.
    @get:Rule(order = 0)
    val data = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                loadDefaultSeed()
                // The test is matched by name prefix, so only tests named aFailingSection… get a
                // failing "jobs" collection; renaming the test drops the failure.
                if (description.methodName.startsWith("aFailingSection")) failQueries("jobs")
                // The reload in finally replaces the broken collection even when the test fails,
                // so it cannot leak into later tests in the same JVM.
                try { base.evaluate() } finally { loadDefaultSeed() }
            }
        }
    }

    /**
     * Order 1 runs inside the data rule, so the activity starts only after the seed is in place.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun backHome() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Kakatiya Dynasty Quiz")
    }

    @Test
    fun homeShowsEverySectionAndLeadsIntoEach() {
        rule.waitForText("Kakatiya Dynasty Quiz")
        // published quizzes and mock tests show, the newer drafts do not
        rule.onNodeWithText("Constitution Basics Quiz").assertExists()
        rule.onNodeWithText("Draft Polity Quiz").assertDoesNotExist()
        for (text in listOf("Parliament passes data bill", "What is GDP?", "Police Constable Mock Test 1",
                "Railway Group D", "Indian Polity Notes")) {
            rule.scrollTo(text)
            rule.onNodeWithText(text).assertExists()
        }
        rule.onNodeWithText("Draft Constable Mock Test").assertDoesNotExist()

        // the header opens the full list, drafts included
        rule.scrollTo("Mock Tests")
        rule.onNodeWithText("Mock Tests").performClick()
        rule.waitForText("Draft Constable Mock Test")
        backHome()

        rule.scrollTo("State launches new health scheme")
        rule.onNodeWithText("State launches new health scheme").performClick()
        rule.waitForText("The state government launched a health scheme covering rural families.")
        backHome()

        rule.scrollTo("Indian Polity Notes")
        // Once the list is scrolled to Indian Polity Notes, index 0 is taken as that card's
        // button; the assertion below expects its object path.
        rule.onAllNodesWithContentDescription("Download")[0].performClick()
        val downloads = shadowOf(rule.activity.application.getSystemService(DownloadManager::class.java))
        // the download URL comes back on the main looper, which only an idle runs
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); downloads.requestCount == 1 }
        // The request URI's path ends in /o/ plus the encoded object name; the part after /o/,
        // once decoded, should read pdfs/polity.pdf.
        assertEquals("pdfs/polity.pdf", Uri.decode(shadowOf(downloads.getRequest(0)).uri.path!!.substringAfter("/o/")))

        rule.scrollTo("Constitution Basics Quiz")
        rule.onAllNodesWithText("Start")[0].performClick()
        rule.waitForText("Question 1 of 3")
        rule.onNodeWithText("How many Fundamental Duties are there?").assertExists()
    }

    @Test
    fun aFailingSectionStillEndsLoading() {
        rule.waitForText("Kakatiya Dynasty Quiz")
        rule.scrollTo("Indian Polity Notes")
        // The jobs query throws, yet the section's header still renders and no job appears, so the
        // section has left its loading state.
        rule.onNodeWithText("Latest Jobs").assertExists()
        rule.onNodeWithText("Junior Assistant").assertDoesNotExist()
    }
}
