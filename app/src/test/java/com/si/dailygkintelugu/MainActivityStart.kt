package com.si.dailygkintelugu

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: launches MainActivity under Robolectric with the stubs' seed data and prints the texts
 * that its first screen shows, in order. Surefire leaves it out of the test runs.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForText("See All")
        println("== MainActivity shows:")
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println(it) }
    }
}
