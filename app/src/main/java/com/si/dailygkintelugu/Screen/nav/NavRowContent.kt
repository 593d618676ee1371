/*
 * Shows one horizontally scrolling navigation chip per screen. A remembered builder registers
 * every screen as a lazy item with the same null content type and hands each index to
 * LazyItemsContent. That content reads the shared selection state, so one chip's click, which
 * updates the selection and navigates, re-highlights the whole row.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Horizontal scrolling row of navigation chips shown inside an animated visibility block; the
 * animation scope itself is unused.
 */
internal class NavRowContent(
    private val screens: List<ScreenItem>,
    private val navController: NavHostController,
    private val selectedScreen: MutableState<ScreenItem>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)

        // LazyRow receives the same builder lambda until screens or the controller change.
        val content = remember(screens, navController) {
            // With a null key, items are identified by position, so reordering screens moves item
            // state along with the index, not with the screen.
            val block: LazyListScope.() -> Unit = {
                items(
                    count = screens.size,
                    key = null,
                    contentType = LazyItemsContentType(LazyItemsDefaultContentType, screens),
                    itemContent = { LazyItemsContent(screens, navController, selectedScreen)(this, it) },
                )
            }

            block
        }

        LazyRow(
            modifier = modifier,
            content = content,
        )
    }
}
