/*
 * Primary color for the app theme, given as a packed ARGB value.
 */
package com.si.dailygkintelugu.ui.theme

import androidx.compose.ui.graphics.Color

val primaryColor = Color(0xFF1E3A8A)
