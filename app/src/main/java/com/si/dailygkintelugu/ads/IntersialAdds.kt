/*
 * Gives a composable one InterstitialAdManager that lives as long as the composable stays in
 * composition. It keeps trying to fill that manager with an ad and destroys it when the composable
 * leaves.
 */
package com.si.dailygkintelugu.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

private const val TAG = "InterstitialAd"

@Composable
fun rememberInterstitialAdManager(): InterstitialAdManager {
    val context = LocalContext.current
    // Keyed on nothing, so the same manager survives recomposition, and its init already starts a
    // load.
    val adManager = remember { InterstitialAdManager(context) }

    // Load ad every 5 minutes if not loaded and under count limit
    LaunchedEffect(Unit) {
        if (!adManager.isAdLoaded) {
            adManager.loadAd()
        }
        while (true) {
            delay(5 * 60 * 1000) // Wait 5 minutes
            // Periodic reloads stop once 10 ads have been dismissed.
            if (!adManager.isAdLoaded && adManager.adShowCount < 10) {
                adManager.loadAd()
            }
        }
    }

    // Clean up when composable is disposed
    DisposableEffect(Unit) {
        onDispose {
            adManager.destroy()
        }
    }

    return adManager
}
