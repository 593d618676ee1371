package com.si.dailygkintelugu

import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.example.admintejaswiacademy.viewmodel.MockCollector
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.MockTestModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MockTestTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = ViewModelProvider(rule.activity)[viewModel::class.java]

    // Later tests in this JVM start from the plain seed, not from what a test here changed.
    @After
    fun restoreSeed() = seed()

    @Test
    fun startFromMockTestScreenAndFromHomeCountsViews() {
        seed()
        openMockTests()
        pick("All Mock Tests", "Police Constable")
        rule.onNodeWithText("Group 2 Mock Test 1").assertDoesNotExist()
        start("Police Constable Mock Test 1")
        rule.waitForText("What is 15% of 200?")
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 8:00").assertExists()
        rule.onNodeWithText("Question 1 of 2").assertExists()
        assertEquals(listOf("cat_mock_police", "Police Constable", "Police Constable Mock Test 1", 4, 8, 2, true), stored())
        rule.waitUntil(5_000) { views("Police Constable Mock Test 1") == 5 }

        rule.onNodeWithContentDescription("Home").performClick()
        rule.waitForText("See All")
        rule.scrollTo("Group 2 Mock Test 1")
        start("Group 2 Mock Test 1")
        rule.waitForText("Telangana was formed in which year?")
        assertEquals("No Ads Available", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 10:00").assertExists()
        assertEquals(listOf("cat_mock_groups", "Group 2", "Group 2 Mock Test 1", 30, 10, 2, true), stored())
        rule.waitUntil(5_000) { views("Group 2 Mock Test 1") == 31 }
    }

    @Test
    fun emptyFilterAndLoadError() {
        seed { getJSONObject("categories").put("cat_mock_bank", JSONObject("""{"name":"Bank PO","section_type":"Mock Test"}""")) }
        openMockTests()
        pick("All Mock Tests", "Bank PO")
        rule.onNodeWithText("No mock tests available").assertExists()
        rule.onNodeWithText("for Bank PO category").assertExists()

        // The stand-in never fails a query, so the failure comes in through the screen's collector.
        runBlocking { MockCollector(vm).emit(Result.error("Network unavailable")) }
        rule.waitForText("Network unavailable")
    }

    private fun seed(edit: JSONObject.() -> Unit = {}) = FirebaseFirestore.loadSeed(
        JSONObject(javaClass.getResourceAsStream("/seed.json")!!.bufferedReader().readText()).apply(edit).toString()
    )

    private fun openMockTests() {
        rule.onNodeWithContentDescription("Mock Test").performClick()
        rule.waitForText("All Mock Tests")
    }

    private fun pick(field: String, category: String) {
        rule.onNodeWithText(field).performClick()
        rule.onNode(hasText(category) and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    private fun start(title: String) =
        rule.onNode(hasText("Start") and hasAnySibling(hasText(title))).performScrollTo().performClick()

    // The QuizModel that a start stored for StartQuiz.
    private fun stored() = with(vm.setQuestions.value) {
        listOf(category, categoryName, title, views, timeInMinutes, questions?.size, timestamp != null)
    }

    private fun views(title: String): Int? {
        val task = FirebaseFirestore.getInstance().collection("mock_tests").whereEqualTo("title", title).get()
        shadowOf(Looper.getMainLooper()).idle()
        return task.result.toObjects(MockTestModel::class.java).single().views
    }
}
