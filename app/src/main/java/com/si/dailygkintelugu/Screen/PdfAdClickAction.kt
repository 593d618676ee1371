package com.si.dailygkintelugu.Screen

import android.content.Context
import android.widget.Toast
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.InterstitialAdManager
import com.si.dailygkintelugu.datamodels.PdfDataModel

/**
 * PDF Ad Click Action
 */
class PdfAdClickAction(
    private val adManager: InterstitialAdManager,
    private val context: Context,
    private val viewModel: viewModel,
    private val pdf: PdfDataModel
) : () -> Unit {
    /**
     * A null pdf url is passed to downloadpdf as an empty string.
     */
    override fun invoke() {
        // The download runs in every branch: after the ad closes, after it fails to show, when it
        // is not ready (two minutes have not passed since the last one), or at once when none is
        // loaded.
        if (adManager.isAdLoaded()) {
            adManager.showAd(
                onAdDismissed = {
                    viewModel.downloadpdf(pdf.url ?: "")
                },
                onAdFailedToShowFullScreenContent = {
                    viewModel.downloadpdf(pdf.url ?: "")
                },
                onAdNotReady = {
                    viewModel.downloadpdf(pdf.url ?: "")
                }
            )
        } else {
            Toast.makeText(context, "No Ads Available", Toast.LENGTH_SHORT).show()
            viewModel.downloadpdf(pdf.url ?: "")
        }
    }
}
