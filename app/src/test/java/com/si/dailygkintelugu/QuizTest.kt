/*
 * Drives the quiz screens under Robolectric. One test filters by category, starts a quiz, answers
 * it, scores it and counts its view in Firestore. The other covers the empty-category message,
 * newest-first order and a view update that finds no matching title. It also covers the time limit
 * and an error pushed through QuizCollector.
 */
package com.si.dailygkintelugu

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.example.admintejaswiacademy.viewmodel.QuizCollector
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.QuizModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = ViewModelProvider(rule.activity)[viewModel::class.java]

    // Later tests in this JVM start from the plain seed, not from what a test here changed.
    @After
    fun restoreSeed() = loadDefaultSeed()

    @Test
    fun filterStartAnswerAndScoreCountsOneView() {
        // The seed is reloaded after launch, since the quiz list queries only when its chip opens.
        loadDefaultSeed()
        rule.openChip("Quizzes", "All Quizzes")
        rule.pick("All Quizzes", "History")
        rule.onNodeWithText("Constitution Basics Quiz").assertDoesNotExist()
        rule.start("Kakatiya Dynasty Quiz", "Start Quiz")
        rule.waitForText("Question 1 of 2")
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 5:00").assertExists()
        // Rudra Deva is the right answer and Hampi below is a wrong one, so the score ends at 1
        // out of 2.
        rule.onNodeWithText("Rudra Deva").performClick()
        rule.onNodeWithText("Correct").assertExists()
        rule.onNodeWithText("Explanation: It was built in 1163 under Rudra Deva.").assertExists()
        // Once the explanation shows, Next may sit below the visible part, so it is scrolled into
        // view first.
        rule.onNodeWithText("Next").performScrollTo().performClick()
        rule.onNodeWithText("Hampi").performClick()
        rule.onNodeWithText("Wrong").assertExists()
        rule.onNodeWithText("Next").performScrollTo().performClick()
        rule.onNodeWithText("Score: 1 out of 2").assertExists()
        rule.waitUntil(5_000) { vm.updatequizview.value.isSuccess == true }
        // The finished quiz counted one view: the seeded count plus one gives 13.
        assertEquals(13, byTitle<QuizModel>("quizzes", "Kakatiya Dynasty Quiz").views)
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("All Quizzes")
    }

    @Test
    fun emptyFilterNewestFirstUnmatchedTitleTimeLimitAndLoadError() {
        loadDefaultSeed { getJSONObject("categories").put("cat_quiz_economy", JSONObject("""{"name":"Economy","section_type":"Quizzes"}""")) }
        rule.openChip("Quizzes", "All Quizzes")
        rule.pick("All Quizzes", "Economy")
        rule.onNodeWithText("No quizzes available").assertExists()
        rule.onNodeWithText("for Economy category").assertExists()
        // The dropdown field now reads "Economy Quizzes", after the category picked above.
        rule.pick("Economy Quizzes", "Polity")
        // Draft Polity Quiz is the newer of the two, so newest-first order puts it above.
        assertTrue(top("Draft Polity Quiz") < top("Constitution Basics Quiz"))

        // The quiz's document is renamed after the list was read: it still opens, the view update fails.
        loadDefaultSeed { getJSONObject("quizzes").getJSONObject("quiz_polity_1").put("title", "Renamed") }
        // The list on screen still holds the old title, so the quiz opens; the view update then
        // looks it up by that title and finds no document.
        rule.start("Constitution Basics Quiz", "Start Quiz")
        rule.waitForText("Question 1 of 3")
        rule.waitUntil(5_000) { vm.updatequizview.value.error != null }
        assertEquals("No quizzes found with the given title", vm.updatequizview.value.error)
        // Three minutes on the main clock runs out this quiz's limit; ignoreFrameDuration keeps
        // the advance from being rounded to frames.
        rule.mainClock.advanceTimeBy(3 * 60_000L, ignoreFrameDuration = true)
        rule.waitForText("Time is up")
        // No answer was given before the time ran out, so the score is 0 out of 3.
        rule.onNodeWithText("Score: 0 out of 3").assertExists()

        // The stand-in never fails a query, so the failure comes in through the screen's collector.
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("All Quizzes")
        runBlocking { QuizCollector(vm).emit(Result.error("Network unavailable")) }
        rule.waitForText("Network unavailable")
    }

    /**
     * The unclipped top bound lets the order check work for rows partly off screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top
}
