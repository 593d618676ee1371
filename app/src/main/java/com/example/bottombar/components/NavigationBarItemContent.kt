/*
 * Lays out one navigation bar item from values captured at construction: calling an instance
 * composes a centered row with a tinted icon and, while the item is selected, an animated label.
 * Every size comes from the enclosing box's maxHeight, so the item scales with the bar's height.
 */
package com.example.bottombar.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * Content of a navigation bar item: the icon, followed by the label while the item is selected.
 * Sizes are derived from the maximum height of the enclosing box.
 */
internal class NavigationBarItemContent(
    val boxWithConstraintsScope: BoxWithConstraintsScope,
    val iconPainter: Painter,
    val iconColor: Color ,
    val selected: Boolean,
    val label: String?,
    val textColor: Color
) {
    /**
     * Declared as an operator so a constructed instance is composed by calling it like a function.
     */
    @Composable
    operator fun invoke() {
        // With a maxHeight of 48.dp this gives 4.dp vertical padding, 12.dp horizontal padding and
        // a 24.dp icon.
        val paddingTop: Dp = boxWithConstraintsScope.maxHeight / 12
        val paddingH: Dp = boxWithConstraintsScope.maxHeight / 4
        Row(
            modifier = Modifier.padding(horizontal = paddingH, vertical = paddingTop),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        )//拼icon
        {
            // IconBox
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.height(boxWithConstraintsScope.maxHeight / 2),
                tint = iconColor
            )
            // The label enters and leaves with the default transitions, so the row's width changes
            // while it animates.
            AnimatedVisibility(visible = selected)
            {
                //TextBox
                NavigationBarItemLabel(label, textColor)
            }
        }
    }
}
