package com.si.dailygkintelugu

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.firestore.FirebaseFirestore
import java.util.TreeMap
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Waits until [text] shows (loads complete on the main looper). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the screen's main vertical list (the one holding [inList]) until [text] is composed. */
fun ComposeTestRule.scrollTo(text: String, inList: String = "See All") {
    onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(inList)) and SemanticsMatcher("vertical") {
        it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange)
    }).performScrollToNode(hasText(text))
}

/** The stubs' seed (stubs/src/main/resources/seed.json) loaded into the Firestore stand-in, after [edit]. */
fun loadDefaultSeed(edit: JSONObject.() -> Unit = {}) = FirebaseFirestore.loadSeed(
    JSONObject(FirebaseFirestore::class.java.getResource("/seed.json")!!.readText()).apply(edit).toString()
)

/** Every query on [collection] fails, as a Firestore outage would. */
fun failQueries(collection: String) {
    val store = FirebaseFirestore::class.java.getDeclaredField("store").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (store.get(null) as MutableMap<String, Any>)[collection] = object : TreeMap<String, MutableMap<String, Any?>>() {
        override val entries: MutableSet<MutableMap.MutableEntry<String, MutableMap<String, Any?>>>
            get() = throw IllegalStateException("unavailable")
    }
}

/** The one document of [collection] titled [title], as the store has it now. */
inline fun <reified T> byTitle(collection: String, title: String): T {
    val task = FirebaseFirestore.getInstance().collection(collection).whereEqualTo("title", title).get()
    shadowOf(Looper.getMainLooper()).idle()
    return task.result.toObjects(T::class.java).single()
}

/** The row of nav chips (the app's one sideways-scrolling node). */
val chipRow = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)

/** Taps the nav chip [name], scrolling the chip row sideways to it first, and waits until [shows] shows. */
fun ComposeTestRule.openChip(name: String, shows: String) {
    onNode(chipRow).performScrollToNode(hasText(name))
    onNode(hasText(name) and hasAnyAncestor(chipRow)).performClick()
    waitForText(shows)
}

/** Opens the dropdown [field] and picks [option] from it. */
fun ComposeTestRule.pick(field: String, option: String) {
    onNodeWithText(field).performClick()
    onNode(hasText(option) and hasClickAction()).performClick()
    waitForIdle()
}

/** Scrolls to the card titled [title] and taps its [button]. */
fun ComposeTestRule.start(title: String, button: String) =
    onNode(hasText(button) and hasAnySibling(hasText(title))).performScrollTo().performClick()

/** Picks [name] from the "Select category" menu. */
fun ComposeTestRule.pickCategory(name: String) {
    onNodeWithContentDescription("Select category").performClick()
    onNodeWithText(name).performClick()
}

/** Types [digits] (MMddyyyy) into the date picker's text input and presses View. */
fun ComposeTestRule.viewDate(digits: String) {
    onNodeWithContentDescription("Select date").performClick()
    if (onAllNodes(hasContentDescription("Switch to text input mode")).fetchSemanticsNodes().isNotEmpty()) {
        onNodeWithContentDescription("Switch to text input mode").performClick()
    }
    onNode(hasSetTextAction() and hasAnyAncestor(isPopup())).performTextReplacement(digits)
    waitForText("View")
    onNodeWithText("View").performClick()
}

/** Waits for the list headed [header], then scrolls it to each of [texts]. */
fun ComposeTestRule.seeInList(header: String, vararg texts: String) {
    waitUntil(10_000) {
        onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText(header))).fetchSemanticsNodes().isNotEmpty()
    }
    for (text in texts) {
        onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(text))
    }
}

/** The texts under [node] (unmerged), in order. */
fun texts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        node.children.flatMap { texts(it) }
