/*
 * Draws a section title row: a tinted icon, a bold title filling the middle, and a "See All" label
 * at the end, all in one tap target.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.si.dailygkintelugu.ui.theme.primaryColor

// Title row of a Home section; a tap anywhere on it opens the section's full screen.
@Composable
fun SectionHeader(title: String, icon: ImageVector, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description; the title next to it already names the section.
        Icon(icon, contentDescription = null, tint = primaryColor)
        // weight(1f) takes the free width, which keeps "See All" flush at the end.
        Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
        )
        Text("See All", color = primaryColor, fontSize = 14.sp)
    }
}
