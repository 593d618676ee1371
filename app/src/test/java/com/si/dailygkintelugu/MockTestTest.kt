/*
 * Drives the mock-test screen under Robolectric: filtering by category and starting a test from
 * its list and from Home's See All. Each start is checked for its timer, its question count, the
 * QuizModel it puts in vm.setQuestions and the views count written back to Firestore. A second
 * test covers a category with no tests and an error pushed through MockCollector.
 */
package com.si.dailygkintelugu

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import com.example.admintejaswiacademy.viewmodel.MockCollector
import com.example.admintejaswiacademy.viewmodel.viewModel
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MockTestTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = ViewModelProvider(rule.activity)[viewModel::class.java]

    // Later tests in this JVM start from the plain seed, not from what a test here changed.
    @After
    fun restoreSeed() = loadDefaultSeed()

    @Test
    fun startFromMockTestScreenAndFromHomeCountsViews() {
        // The activity is already up, but the list is queried when the chip opens, so this is the
        // seed it reads.
        loadDefaultSeed()
        rule.openChip("Mock Test", "All Mock Tests")
        rule.pick("All Mock Tests", "Police Constable")
        rule.onNodeWithText("Group 2 Mock Test 1").assertDoesNotExist()
        rule.start("Police Constable Mock Test 1", "Start")
        rule.waitForText("What is 15% of 200?")
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 8:00").assertExists()
        rule.onNodeWithText("Question 1 of 2").assertExists()
        // Expected values: category id, category name, title, views as read (4), minutes (8,
        // matching the 8:00 timer), two questions and a set timestamp.
        assertEquals(listOf("cat_mock_police", "Police Constable", "Police Constable Mock Test 1", 4, 8, 2, true), stored())
        // The start adds one view in the store: 4 is read and 5 written; the Group 2 start below
        // goes from 30 to 31.
        rule.waitUntil(5_000) { byTitle<MockTestModel>("mock_tests", "Police Constable Mock Test 1").views == 5 }

        rule.openChip("Home", "See All")
        rule.scrollTo("Group 2 Mock Test 1")
        rule.start("Group 2 Mock Test 1", "Start")
        rule.waitForText("Telangana was formed in which year?")
        // Started from Home, the ad step shows this other message.
        assertEquals("No Ads Available", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Time left: 10:00").assertExists()
        assertEquals(listOf("cat_mock_groups", "Group 2", "Group 2 Mock Test 1", 30, 10, 2, true), stored())
        rule.waitUntil(5_000) { byTitle<MockTestModel>("mock_tests", "Group 2 Mock Test 1").views == 31 }
    }

    @Test
    fun emptyFilterAndLoadError() {
        // Adds a Mock Test category that has no tests, so the empty message shows.
        loadDefaultSeed { getJSONObject("categories").put("cat_mock_bank", JSONObject("""{"name":"Bank PO","section_type":"Mock Test"}""")) }
        rule.openChip("Mock Test", "All Mock Tests")
        rule.pick("All Mock Tests", "Bank PO")
        rule.onNodeWithText("No mock tests available").assertExists()
        rule.onNodeWithText("for Bank PO category").assertExists()

        // The stand-in never fails a query, so the failure comes in through the screen's collector.
        runBlocking { MockCollector(vm).emit(Result.error("Network unavailable")) }
        rule.waitForText("Network unavailable")
    }

    // The QuizModel that a start stored for StartQuiz.
    private fun stored() = with(vm.setQuestions.value) {
        // The field order matches the lists asserted above.
        listOf(category, categoryName, title, views, timeInMinutes, questions?.size, timestamp != null)
    }
}
