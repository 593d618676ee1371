package com.si.dailygkintelugu

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode

/** Waits until [text] shows (loads complete on the main looper). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the screen's main vertical list (the one holding [inList]) until [text] is composed. */
fun ComposeTestRule.scrollTo(text: String, inList: String = "See All") {
    onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(inList)) and SemanticsMatcher("vertical") {
        it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange)
    }).performScrollToNode(hasText(text))
}
