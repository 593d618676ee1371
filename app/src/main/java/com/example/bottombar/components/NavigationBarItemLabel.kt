/*
 * Draws a navigation item's label text in the given colour; a null label shows as empty text.
 */
package com.example.bottombar.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun NavigationBarItemLabel(label: String?, textColor: Color) {
    Text(text = label ?: "", color = textColor)
}
