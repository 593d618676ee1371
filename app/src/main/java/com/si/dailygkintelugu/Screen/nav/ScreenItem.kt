/*
 * Pairs a display name with its vector icon.
 */
package com.si.dailygkintelugu.Screen.nav

import androidx.compose.ui.graphics.vector.ImageVector

data class ScreenItem(val name: String, val icon: ImageVector)
