/*
 * Starts MainActivity without loading a seed first and checks that home fills from the default
 * documents; each later section is scrolled into view before it is asserted.
 */
package com.si.dailygkintelugu

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun mainActivityOpensHomeFilledFromTheSeed() {
        rule.waitForText("Kakatiya Dynasty Quiz")
        for (text in listOf("State launches new health scheme", "Junior Assistant", "Telangana History Notes")) {
            rule.scrollTo(text)
            rule.onNodeWithText(text).assertExists()
        }
    }
}
