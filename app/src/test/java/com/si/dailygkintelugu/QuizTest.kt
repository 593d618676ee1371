package com.si.dailygkintelugu

import android.os.Looper
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.example.admintejaswiacademy.viewmodel.QuizCollector
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.firestore.FirebaseFirestore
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = ViewModelProvider(rule.activity)[viewModel::class.java]

    // Later tests in this JVM start from the plain seed, not from what a test here changed.
    @After
    fun restoreSeed() = seed()

    @Test
    fun filterStartAnswerAndScoreCountsOneView() {
        seed()
        openQuizzes()
        pick("All Quizzes", "History")
        rule.onNodeWithText("Constitution Basics Quiz").assertDoesNotExist()
        start("Kakatiya Dynasty Quiz")
        rule.waitForText("Question 1 of 2")
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 5:00").assertExists()
        rule.onNodeWithText("Rudra Deva").performClick()
        rule.onNodeWithText("Correct").assertExists()
        rule.onNodeWithText("Explanation: It was built in 1163 under Rudra Deva.").assertExists()
        rule.onNodeWithText("Next").performScrollTo().performClick()
        rule.onNodeWithText("Hampi").performClick()
        rule.onNodeWithText("Wrong").assertExists()
        rule.onNodeWithText("Next").performScrollTo().performClick()
        rule.onNodeWithText("Score: 1 out of 2").assertExists()
        rule.waitUntil(5_000) { vm.updatequizview.value.isSuccess == true }
        assertEquals(13, views("Kakatiya Dynasty Quiz"))
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("All Quizzes")
    }

    @Test
    fun emptyFilterNewestFirstUnmatchedTitleTimeLimitAndLoadError() {
        seed { getJSONObject("categories").put("cat_quiz_economy", JSONObject("""{"name":"Economy","section_type":"Quizzes"}""")) }
        openQuizzes()
        pick("All Quizzes", "Economy")
        rule.onNodeWithText("No quizzes available").assertExists()
        rule.onNodeWithText("for Economy category").assertExists()
        pick("Economy Quizzes", "Polity")
        assertTrue(top("Draft Polity Quiz") < top("Constitution Basics Quiz"))

        // The quiz's document is renamed after the list was read: it still opens, the view update fails.
        seed { getJSONObject("quizzes").getJSONObject("quiz_polity_1").put("title", "Renamed") }
        start("Constitution Basics Quiz")
        rule.waitForText("Question 1 of 3")
        rule.waitUntil(5_000) { vm.updatequizview.value.error != null }
        assertEquals("No quizzes found with the given title", vm.updatequizview.value.error)
        rule.mainClock.advanceTimeBy(3 * 60_000L, ignoreFrameDuration = true)
        rule.waitForText("Time is up")
        rule.onNodeWithText("Score: 0 out of 3").assertExists()

        // The stand-in never fails a query, so the failure comes in through the screen's collector.
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("All Quizzes")
        runBlocking { QuizCollector(vm).emit(Result.error("Network unavailable")) }
        rule.waitForText("Network unavailable")
    }

    private fun seed(edit: JSONObject.() -> Unit = {}) = FirebaseFirestore.loadSeed(
        JSONObject(javaClass.getResourceAsStream("/seed.json")!!.bufferedReader().readText()).apply(edit).toString()
    )

    private fun openQuizzes() {
        rule.onNodeWithContentDescription("Quizzes").performClick()
        rule.waitForText("All Quizzes")
    }

    private fun pick(field: String, category: String) {
        rule.onNodeWithText(field).performClick()
        rule.onNode(hasText(category) and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    private fun start(title: String) =
        rule.onNode(hasText("Start Quiz") and hasAnySibling(hasText(title))).performScrollTo().performClick()

    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top

    private fun views(title: String): Int? {
        val task = FirebaseFirestore.getInstance().collection("quizzes").whereEqualTo("title", title).get()
        shadowOf(Looper.getMainLooper()).idle()
        return task.result.toObjects(QuizModel::class.java).single().views
    }
}
