/*
 * Shows one bottom-bar entry as an icon with an optional label. It picks one of five layouts based
 * on the item style. Each layout turns the vector into a remembered painter and calls
 * NavigationBarItem with only the arguments that layout uses. Colours, label and brush given for
 * other styles are ignored.
 */
package com.example.bottombar.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.example.bottombar.model.ItemStyle
import com.example.bottombar.model.VisibleItem

/**
 * The colour defaults come from the theme's onPrimaryContainer. The active indicator uses it at
 * alpha 0.2. The default glow is a radial gradient with three evenly spaced stops: white at the
 * centre, transparent at half the radius and at the edge.
 */
@Composable
fun RowScope.BottomBarItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    imageVector: ImageVector,
    containerColor: Color = Color.Transparent,
    contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    activeIndicatorColor: Color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.2f),
    inactiveIndicatorColor: Color = Color.Transparent,
    glowingBackground: Brush = Brush.radialGradient(
        colors = listOf(
            Color.White,
            Color.Transparent,
            Color.Transparent
        )
    ),
    label: String,
    visibleItem: VisibleItem = VisibleItem.ICON,
    itemStyle: ItemStyle = ItemStyle.STYLE1
) {
    // Switching the style changes which parameters take effect. This may drop the label or
    // container colour from the call.
    when (itemStyle) {
        // Only this style passes visibleItem, which decides whether the icon alone or more is
        // shown.
        ItemStyle.STYLE1 -> {
            NavigationBarItem(
                modifier = modifier,
                selected = selected,
                onClick = onClick,
                iconPainter = rememberVectorPainter(imageVector),
                containerColor = containerColor,
                contentColor = contentColor,
                iconColor = iconColor,
                textColor = textColor,
                label = label,
                visibleItem = visibleItem
            )
        }

        // Passes no container colour. The active and inactive indicator colours are passed
        // instead.
        ItemStyle.STYLE2 -> {
            NavigationBarItem(
                modifier = modifier,
                selected = selected,
                onClick = onClick,
                iconPainter = rememberVectorPainter(imageVector),
                contentColor = contentColor,
                iconColor = iconColor,
                textColor = textColor,
                label = label,
                activeIndicatorColor = activeIndicatorColor,
                inactiveIndicatorColor = inactiveIndicatorColor
            )
        }

        // Passes the label and container colour, but not visibleItem or the indicator colours.
        ItemStyle.STYLE3 -> {
            NavigationBarItem(
                modifier = modifier,
                selected = selected,
                onClick = onClick,
                iconPainter = rememberVectorPainter(imageVector),
                containerColor = containerColor,
                contentColor = contentColor,
                iconColor = iconColor,
                textColor = textColor,
                label = label
            )
        }

        // Passes no label or textColor, so label and textColor have no effect for this style.
        ItemStyle.STYLE4 -> {
            NavigationBarItem(
                modifier = modifier,
                selected = selected,
                onClick = onClick,
                iconPainter = rememberVectorPainter(imageVector),
                containerColor = containerColor,
                contentColor = contentColor,
                iconColor = iconColor,
            )
        }

        // Passes the same colours as STYLE4 plus the glow brush, and no label.
        ItemStyle.STYLE5 -> {
            NavigationBarItem(
                modifier = modifier,
                selected = selected,
                onClick = onClick,
                iconPainter = rememberVectorPainter(imageVector),
                containerColor = containerColor,
                contentColor = contentColor,
                iconColor = iconColor,
                glowingBackground = glowingBackground
            )
        }
    }
}
