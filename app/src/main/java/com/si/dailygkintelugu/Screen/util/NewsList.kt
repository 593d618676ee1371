/*
 * Picks one of four states for a list screen and draws it. The caller supplies the header and an
 * index-based item renderer.
 */
package com.si.dailygkintelugu.Screen.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.si.dailygkintelugu.R

/**
 * The by-date and by-category lists: loading, then error, then the header and count items, or
 * emptyText when there are none.
 */
@Composable
fun NewsList(
    isLoading: Boolean,
    error: String?,
    count: Int,
    emptyText: String,
    header: @Composable LazyItemScope.() -> Unit,
    itemContent: @Composable LazyItemScope.(Int) -> Unit
) {
    // The loading animation is loaded and animated here on every call, not only in the loading
    // branch. This keeps the remembered state at a fixed position whichever branch runs.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // The animation plays ten times and then stops instead of looping forever.
    val progress by animateLottieCompositionAsState(composition, iterations = 10)

    // The order of the checks decides which state wins: loading beats an error, and an error beats
    // the data. With isLoading false, error null and count 0, the empty text is shown.
    when {
        isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LottieAnimation(composition = composition, progress = { progress }, modifier = Modifier.size(150.dp))
        }

        // Unlike the other branches, the error text has no full-size centered box, so it sits at
        // the top-start.
        error != null -> Text(text = "Error: $error", modifier = Modifier.padding(16.dp))

        count > 0 -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The header is the first lazy item, so it scrolls away with the list.
            item { header() }
            // itemContent receives indexes 0 to count-1. The caller maps each index to its own
            // data.
            items(count) { index -> itemContent(index) }
        }

        else -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = emptyText, color = Color.Gray, fontSize = 16.sp)
        }
    }
}
