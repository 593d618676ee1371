/*
 * Draws the heading above a lazy list of daily-dose entries as bold 20sp text in primaryColor,
 * with its text taken from the shared selectedCategory state.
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

class DailyDoseTitleItem (
    private val selectedCategory: MutableState<String>
) : @Composable ((LazyItemScope) -> Unit){
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // The category "All" becomes the fixed title "All Daily Dose" and any other value is shown
        // as is; reading selectedCategory.value here recomposes the title whenever the state
        // changes.
        Text(
            text = if (selectedCategory.value == "All") "All Daily Dose" else selectedCategory.value,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            color = primaryColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
