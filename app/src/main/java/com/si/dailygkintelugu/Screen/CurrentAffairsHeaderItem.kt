/*
 * Renders the title row of the current-affairs list from the category held in shared mutable
 * state.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.si.dailygkintelugu.ui.theme.primaryColor

@Composable
fun LazyItemScope.CurrentAffairsHeaderItem(selectedCategory: MutableState<String>) {
    // Reading selectedCategory.value here recomposes the header whenever the category changes;
    // "All" becomes the longer title and any other value is shown as it is.
    Text(
        text = if (selectedCategory.value == "All") "All Current Affairs" else selectedCategory.value,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        color = primaryColor,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
