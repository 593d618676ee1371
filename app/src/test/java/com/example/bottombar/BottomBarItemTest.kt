/*
 * Robolectric test for BottomBarItem. It draws one row of Home and Search items for each
 * ItemStyle, with every row sharing one selected state. It then taps one item per row and checks
 * which label text each style leaves on screen. The tap loop must run before the label check,
 * because the expected labels assume the selection it ends on.
 */
package com.example.bottombar

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.example.bottombar.components.BottomBarItem
import com.example.bottombar.model.ItemStyle
import com.example.bottombar.model.VisibleItem
import com.si.dailygkintelugu.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// createComposeRule() cannot start its ComponentActivity here (the app's manifest does not name it), so the test
// hosts the items in one that Robolectric builds directly.
@RunWith(RobolectricTestRunner::class)
class BottomBarItemTest {
    /**
     * The empty rule launches no activity of its own. It finds the composition through the
     * activity that the test builds and fills below.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aRowOfItemsRendersInEachStyleATapCallsOnClickAndLabelsFollowTheStyle() {
        // A single snapshot state backs every row, so a tap in any row recomposes the selected
        // flag in all of them.
        var selected by mutableStateOf("Home")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                for (style in ItemStyle.entries) {
                    // Tagging each row with its style name lets the checks below limit node
                    // queries to that row.
                    Row(Modifier.height(64.dp).testTag(style.name)) {
                        for ((label, icon) in listOf("Home" to Icons.Default.Home, "Search" to Icons.Default.Search)) {
                            BottomBarItem(
                                selected = selected == label, onClick = { selected = label }, imageVector = icon,
                                label = label, visibleItem = VisibleItem.BOTH, itemStyle = style
                            )
                        }
                    }
                }
            }
        }
        // STYLE1 (in BOTH) and STYLE2 show only the selected item's label, STYLE3 keeps both (the unselected one
        // faded out), STYLE4 and STYLE5 have none.
        val labels = mapOf(ItemStyle.STYLE1 to "S", ItemStyle.STYLE2 to "S", ItemStyle.STYLE3 to "HS")
        for (style in ItemStyle.entries) {
            // Only clickable nodes under the given row's tag are counted, so items from other
            // styles are not matched.
            val items = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasTestTag(style.name)))
            items.fetchSemanticsNodes().let { assertEquals(style.name, 2, it.size) }
            // Each pass taps whichever item is not selected. Starting from "Home", the first row
            // taps index 1 (Search) and the next taps index 0 (Home), so the selection alternates.
            val other = if (selected == "Home") "Search" else "Home"
            items[if (other == "Home") 0 else 1].performClick()
            assertEquals(style.name, other, selected)
        }
        // Five taps leave "Search" selected.
        for (style in ItemStyle.entries) {
            val shown = texts(rule.onNodeWithTag(style.name, useUnmergedTree = true).fetchSemanticsNode())
            // Only the first letter of each text is compared. "HS" means Home's label and then
            // Search's. Styles missing from the map expect an empty string.
            assertEquals(style.name, labels[style].orEmpty(), shown.joinToString("") { it.take(1) })
        }
    }
}
