/*
 * Robolectric tests of MainActivity's shell: the chip row that switches the top-level screens and
 * hides with the collapsing top bar, the Share action's chooser, and the notification permission
 * request made at start. A second class launches its own activity with an explicit deep-link
 * intent to reach the category quiz and mock routes, then checks that they filter. Both classes
 * drive Compose through a test rule. Started intents and toasts are read back from Robolectric
 * shadows.
 */
package com.si.dailygkintelugu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.Screen.nav.Routes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    // Start in touch mode, as a phone does (Robolectric starts without): otherwise a chip holds keyboard focus, and
    // when the row hides, the focus moving into the list scrolls it back and re-expands the top bar.
    @get:Rule(order = 0)
    val touchMode = TestRule { base, _ ->
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        base
    }

    /**
     * Launches MainActivity before each test.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachChipOpensItsScreenAndIsTheHighlightedOne() {
        loadDefaultSeed()
        rule.waitForText("See All")
        assertEquals(listOf("Home"), highlighted())
        // the row hides when the top bar collapses on scroll, and comes back
        val list = rule.onNode(hasAnyDescendant(hasText("See All")) and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        list.performTouchInput { swipeUp() }
        // The chip row must be gone from the tree entirely, not just drawn off screen.
        rule.onNode(chipRow).assertDoesNotExist()
        list.performTouchInput { swipeDown() }
        rule.onNode(chipRow).assertExists()
        // Each pair is a chip label and a text that only its screen shows; Home comes last, so the
        // loop also checks that returning home moves the highlight back.
        for ((chip, shows) in listOf(
            "Quizzes" to "All Quizzes", "Mock Test" to "All Mock Tests", "Current Affairs" to "All Current Affairs",
            "Daily Dose" to "All Daily Dose", "Jobs" to "Railway Group D", "Resource" to "Indian Polity Notes", "Home" to "See All"
        )) {
            rule.openChip(chip, shows)
            // Comparing whole lists means a second highlighted chip, or none, fails as well.
            assertEquals(listOf(chip), highlighted())
        }
    }

    @Test
    fun shareFiresTheChooserWithTheInvitation() {
        rule.onNodeWithContentDescription("Share").performClick()
        // nextStartedActivity takes the next intent the shadow recorded, here the chooser started
        // by the click.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share app via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT; the !! fails the test
        // if it is absent.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(
            "Check out this app Amazing Application Which I am using: https://play.google.com/store/apps/details?id=com.si.dailygkintelugu",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun notificationPermissionIsAskedAtStartAndTheAnswerToasted() {
        // The activity asks on launch, so the request is already pending here.
        answerPermission(PackageManager.PERMISSION_DENIED)
        assertEquals("Notification permission denied", ShadowToast.getTextOfLatestToast())
        // still not granted: the next start asks again
        rule.activityRule.scenario.recreate()
        answerPermission(PackageManager.PERMISSION_GRANTED)
        assertEquals("Notification permission granted", ShadowToast.getTextOfLatestToast())
        // granted: a start does not ask
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
        // Null means no activity was started for a result, so no request was made.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
    }

    // Answers the permission request the way the system does: as the result of the activity it started.
    private fun answerPermission(result: Int) {
        // Lets the launch work run, so the request has already been started.
        rule.waitForIdle()
        val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // These are the keys of the platform's permission-request intent; the request must name
        // exactly POST_NOTIFICATIONS.
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.getStringArrayExtra(names))
        // Copying the request keeps the names extra next to the results, with one result for each
        // name, as the permission contract reads them.
        val answer = Intent(request).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
        // Delivers the answer as the RESULT_OK result of that request, so the activity's
        // registered callback runs and shows its toast.
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, answer)
    }

    // The chips whose label is drawn white, the selected colour.
    private fun highlighted() = rule.onAllNodes(hasAnyAncestor(chipRow) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes()
        .filter { node ->
            val layout = mutableListOf<TextLayoutResult>()
            // The action fills the list with the text's current layout; single() fails if no
            // layout came back, and any colour other than white counts as not selected.
            node.config[SemanticsActions.GetTextLayoutResult].action?.invoke(layout)
            layout.single().layoutInput.style.color == Color.White
        }
        .map { it.config[SemanticsProperties.Text].single().text }
}

/**
 * Uses an empty compose rule because each check launches MainActivity itself with a deep-link
 * intent.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellCategoryRouteTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun categoryRoutesListOnlyThatCategory() {
        loadDefaultSeed()
        // Arguments are the category, a title inside it and a title outside it.
        showsOnly<Routes.CategoryQuizScreen>("Polity", "Constitution Basics Quiz", "Kakatiya Dynasty Quiz")
        showsOnly<Routes.CategoryMockScreen>("Group 2", "Group 2 Mock Test 1", "Police Constable Mock Test 1")
    }

    // Nothing in the app navigates to the category routes or sets categorypass. The test opens the route with the
    // explicit deep link a notification would carry (destination ids from a graph built like App's), then sets it.
    private inline fun <reified T : Routes> showsOnly(category: String, shown: String, hidden: String) {
        val app = RuntimeEnvironment.getApplication()
        // The controller is only there to build a graph, so it needs ComposeNavigator registered
        // before composable destinations can be added.
        val graph = NavHostController(app).apply { navigatorProvider.addNavigator(ComposeNavigator()) }
            .createGraph(startDestination = Routes.HomeScreen) { composable<Routes.HomeScreen> {}; composable<T> {} }
        // The deep-link ids run from the graph's id to the target's id, the path the NavController
        // follows from the root.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(graph.id, graph.findNode<T>()!!.id))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { ViewModelProvider(it)[viewModel::class.java].categorypass(category) }
            fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
            // Both conditions must hold at the same moment: a screen that still lists every quiz
            // keeps waiting and fails when the 10 s limit runs out.
            rule.waitUntil(10_000) { shows(shown) && !shows(hidden) }
        }
    }
}
