/*
 * Item renderer for a lazy list of navigation entries: for the entry at a given index it checks
 * the entry against the shared selected-screen state and draws a NavItem whose click handler
 * updates that state and navigates.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

class LazyItemsContent(
    private val items: List<ScreenItem>,
    private val navController: NavHostController,
    private val selectedScreen: MutableState<ScreenItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val screen = items[index]
        // Comparison uses ==, so selection follows ScreenItem equality, and reading the state here
        // makes the item recompose when the selection changes.
        val isSelected = selectedScreen.value == screen
        val onClick =
            remember(screen, navController) { NavItemOnClick(screen, navController, selectedScreen) }
        NavItem(
            screenItem = screen,
            isSelected = isSelected,
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}
