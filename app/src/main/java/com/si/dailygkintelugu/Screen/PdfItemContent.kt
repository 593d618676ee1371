/*
 * Supplies per-index row content for a lazy list of PDFs, drawing each one as a PdfCard whose tap
 * runs PdfAdClickAction.
 */
package com.si.dailygkintelugu.Screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.PdfDataModel

fun PdfItemContent(
    items: List<PdfDataModel>,
    adManager: InterstitialAdManager,
    viewModel: viewModel,
    context: Context
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val onClick = remember(adManager, viewModel, item, context) {
        // The item is among the remember keys, so a row showing a different PDF gets a new action
        // bound to that PDF.
        PdfAdClickAction(adManager, context, viewModel, item)
    }
    PdfCard(item, onClick)
}
