/*
 * Shows an AdMob native ad inside Jetpack Compose in two sizes: a mini slot with icon, headline
 * and button, and a compact slot that adds a body line and is taller. Each outer composable keeps
 * the loaded ad and its loading and error flags in remembered state. It starts one request from a
 * LaunchedEffect, and the AdLoader callbacks write that state. A when block then picks placeholder
 * text or the matching content composable. That composable builds a classic NativeAdView through
 * AndroidView and registers its views with the ad, and a DisposableEffect destroys the held ad
 * when the slot leaves composition.
 */
package com.si.dailygkintelugu.ads

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad when it first enters composition and shows it in an 85dp area under an "Ad"
 * label, with placeholder text while loading or after a failure.
 */
@Composable
fun MiniNativeAdCompose(
    modifier: Modifier = Modifier,
    adUnitId: String = "YOUR_MINI_NATIVE_AD_UNIT_ID"
) {
    val context = LocalContext.current
    // Holds the ad being shown; this composable owns it and destroys it on replacement or
    // disposal.
    var nativeAd by remember { mutableStateOf<NativeAd?>(null) }
    // Starts true so the first frame already shows "Loading Ad..." before the effect has run.
    var isLoading by remember { mutableStateOf(true) }
    // Holds the SDK error message; any non-null value, even an empty one, selects the "Ad
    // unavailable" branch.
    var loadError by remember { mutableStateOf<String?>(null) }
    // Set by onDispose, so an ad delivered after it is destroyed at once instead of being kept.
    var isDisposed by remember { mutableStateOf(false) }

    // Get theme colors OUTSIDE the factory
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    val surfaceColor = MaterialTheme.colorScheme.surface
    // Read from the app's theme package rather than MaterialTheme.colorScheme, which the compact
    // slot uses instead.
    val primaryColor = com.si.dailygkintelugu.ui.theme.primaryColor

    // Load the ad
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once per entry into composition; a later change
        // of adUnitId does not start a new request.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad: NativeAd ->
                if (isDisposed) {
                    ad.destroy()
                    return@forNativeAd
                }
                // If an ad is already held, it is destroyed before the new one takes its place, so
                // only one ad stays live.
                nativeAd?.destroy()
                nativeAd = ad
                isLoading = false
                // Clearing the error lets the when block below reach the ad branch.
                loadError = null
            }
            .withAdListener(object : AdListener() {
                // Failure ends loading and stores the message; the when block then shows "Ad
                // unavailable".
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("MiniNativeAd", "Error loading ad: ${error.message}")
                    isLoading = false
                    loadError = error.message
                }

                // Only logs; the ad itself and all state changes arrive through the forNativeAd
                // callback above.
                override fun onAdLoaded() {
                    Log.d("MiniNativeAd", "Ad loaded successfully")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setRequestMultipleImages(true)
                    .build()
            )
            .build()

        // Reset right before the request so the slot shows the loading text, not a stale error,
        // while it waits.
        isLoading = true
        loadError = null
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // The border and rounded surface background are drawn in every state, so the slot keeps its
    // frame while loading or empty.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(1.dp, Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
            .background(surfaceColor, RoundedCornerShape(8.dp))
    ) {
        Column {
            // "Ad" label
            Text(
                text = "Ad",
                modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                color = Color.Gray,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )

            // Ad content area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(85.dp)
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // Branch order matters: isLoading wins first, then an error, then the ad. For
                // example, after a failure (isLoading false, loadError set) the slot shows "Ad
                // unavailable" even if nativeAd still held an earlier ad.
                when {
                    isLoading -> {
                        Text(
                            text = "Loading Ad...",
                            color = onSurfaceColor,
                            fontSize = 10.sp
                        )
                    }
                    loadError != null -> {
                        Text(
                            text = "Ad unavailable",
                            color = onSurfaceColor,
                            fontSize = 10.sp
                        )
                    }
                    // The !! is needed because a delegated state property cannot be smart-cast,
                    // even though this condition has just checked it.
                    nativeAd != null -> {
                        MiniNativeAdContent(
                            nativeAd = nativeAd!!,
                            textColor = onSurfaceColor,
                            backgroundColor = surfaceColor,
                            buttonColor = primaryColor
                        )
                    }
                    else -> {
                        Text(
                            text = "No ad to display",
                            color = onSurfaceColor,
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }
    }

    // Clean up
    DisposableEffect(Unit) {
        onDispose {
            // The flag is set before destroying so an ad that arrives after this point is
            // destroyed in the callback instead of being stored.
            isDisposed = true
            nativeAd?.destroy()
        }
    }
}

/**
 * Builds the mini ad view once, inside the AndroidView factory, from the ad's icon, headline and
 * call-to-action as they are at that moment.
 */
@Composable
fun MiniNativeAdContent(
    nativeAd: NativeAd,
    textColor: Color,
    backgroundColor: Color,
    buttonColor: Color
) {
    val context = LocalContext.current

    // Convert colors outside AndroidView
    val textArgb = textColor.toArgb()
    val bgArgb = backgroundColor.toArgb()
    val btnArgb = buttonColor.toArgb()

    AndroidView(
        factory = { ctx ->
            NativeAdView(ctx).apply {
                setBackgroundColor(bgArgb)

                // Horizontal layout
                val layout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // Padding in pixels; at a density of 2.0, 12dp becomes 24px and 8dp becomes
                    // 16px.
                    setPadding(12.dpToPx(ctx), 8.dpToPx(ctx), 12.dpToPx(ctx), 8.dpToPx(ctx))
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                }

                // Icon
                val iconView = ImageView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(32.dpToPx(ctx), 32.dpToPx(ctx)).apply {
                        marginEnd = 12.dpToPx(ctx)
                    }
                    // When the ad has no icon, the image stays empty but the view still keeps its
                    // 32dp slot and is still registered.
                    nativeAd.icon?.drawable?.let { setImageDrawable(it) }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }

                // Headline
                val headlineView = TextView(ctx).apply {
                    // A missing headline becomes an empty string, so the view is always laid out.
                    text = nativeAd.headline ?: ""
                    textSize = 13f
                    setTextColor(textArgb)
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    maxLines = 2
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    // Zero width with weight 1 makes the headline fill the space between the icon
                    // and the button; longer text wraps to two lines, then ends in an ellipsis.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        marginEnd = 12.dpToPx(ctx)
                    }
                }

                // CTA Button
                val callToActionView = Button(ctx).apply {
                    // Falls back to "Learn More" when the ad gives no call-to-action text.
                    text = nativeAd.callToAction ?: "Learn More"
                    textSize = 11f
                    setTextColor(android.graphics.Color.WHITE)
                    setPadding(16.dpToPx(ctx), 8.dpToPx(ctx), 16.dpToPx(ctx), 8.dpToPx(ctx))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(8.dpToPx(ctx), 4.dpToPx(ctx), 4.dpToPx(ctx), 4.dpToPx(ctx))
                    }

                    // Replaces the default button background with a flat rounded shape in the
                    // button color.
                    background = GradientDrawable().apply {
                        setColor(btnArgb)
                        cornerRadius = 6.dpToPx(ctx).toFloat()
                    }
                    elevation = 2.dpToPx(ctx).toFloat()
                }

                // Add views
                layout.addView(iconView)
                layout.addView(headlineView)
                layout.addView(callToActionView)
                // The row must be attached to the NativeAdView before registration, so the
                // registered views are inside the ad view.
                addView(layout)

                // Register for AdMob
                setIconView(iconView)
                setHeadlineView(headlineView)
                setCallToActionView(callToActionView)
                setNativeAd(nativeAd)
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}


/**
 * Same load, state and disposal flow as MiniNativeAdCompose, but with an "Advertisement" label, a
 * 130dp content area, larger placeholder text and the Material primary color for the button.
 */
@Composable
fun CompactNativeAdCompose(
    modifier: Modifier = Modifier,
    adUnitId: String = "YOUR_COMPACT_NATIVE_AD_UNIT_ID"
) {
    val context = LocalContext.current
    // The ad held for display; it is destroyed when replaced or when the slot is disposed.
    var nativeAd by remember { mutableStateOf<NativeAd?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Set by onDispose, so an ad delivered after it is destroyed at once instead of being kept.
    var isDisposed by remember { mutableStateOf(false) }

    // Get theme colors OUTSIDE factory
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    val surfaceColor = MaterialTheme.colorScheme.surface
    val primaryColor = MaterialTheme.colorScheme.primary

    // Load the ad
    LaunchedEffect(Unit) {
        // Runs once per entry into composition because the key is Unit.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad: NativeAd ->
                if (isDisposed) {
                    ad.destroy()
                    return@forNativeAd
                }
                // Destroys any earlier ad before storing the new one.
                nativeAd?.destroy()
                nativeAd = ad
                isLoading = false
                loadError = null
            }
            .withAdListener(object : AdListener() {
                // Stores the message and ends loading, so the error branch shows.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("CompactNativeAd", "Error loading ad: ${error.message}")
                    isLoading = false
                    loadError = error.message
                }

                override fun onAdLoaded() {
                    Log.d("CompactNativeAd", "Ad loaded successfully")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setRequestMultipleImages(true)
                    .build()
            )
            .build()

        // Loading is set and the error cleared before the request goes out.
        isLoading = true
        loadError = null
        adLoader.loadAd(AdRequest.Builder().build())
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(1.dp, Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
            .background(surfaceColor, RoundedCornerShape(8.dp))
    ) {
        Column {
            // "Advertisement" label
            Text(
                text = "Advertisement",
                modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                color = Color.Gray,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )

            // Ad content area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // Same precedence as the mini slot: loading, then error, then ad, then the "No ad
                // to display" fallback when none applies.
                when {
                    isLoading -> {
                        Text(
                            text = "Loading Ad...",
                            color = onSurfaceColor,
                            fontSize = 12.sp
                        )
                    }
                    loadError != null -> {
                        Text(
                            text = "Ad unavailable",
                            color = onSurfaceColor,
                            fontSize = 12.sp
                        )
                    }
                    // The !! stands in for a smart cast, which the state delegate does not allow.
                    nativeAd != null -> {
                        CompactNativeAdContent(
                            nativeAd = nativeAd!!,
                            textColor = onSurfaceColor,
                            backgroundColor = surfaceColor,
                            buttonColor = primaryColor
                        )
                    }
                    else -> {
                        Text(
                            text = "No ad to display",
                            color = onSurfaceColor,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

    // Clean up
    DisposableEffect(Unit) {
        onDispose {
            // The flag goes up first so late deliveries are destroyed at once; then the currently
            // held ad is released.
            isDisposed = true
            nativeAd?.destroy()
        }
    }
}

/**
 * Builds the compact ad view: icon on the left, a vertical column with headline and optional body,
 * and the call-to-action button on the right.
 */
@Composable
fun CompactNativeAdContent(
    nativeAd: NativeAd,
    textColor: Color,
    backgroundColor: Color,
    buttonColor: Color
) {
    val context = LocalContext.current

    // Convert colors outside AndroidView
    val textArgb = textColor.toArgb()
    val bgArgb = backgroundColor.toArgb()
    val btnArgb = buttonColor.toArgb()

    AndroidView(
        factory = { ctx ->
            NativeAdView(ctx).apply {
                setBackgroundColor(bgArgb)

                // Horizontal layout
                val layout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(16.dpToPx(ctx), 12.dpToPx(ctx), 16.dpToPx(ctx), 12.dpToPx(ctx))
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                }

                // Icon
                val iconView = ImageView(ctx).apply {
                    // A 42dp square icon with 14dp of space before the text column.
                    layoutParams = LinearLayout.LayoutParams(42.dpToPx(ctx), 42.dpToPx(ctx)).apply {
                        marginEnd = 14.dpToPx(ctx)
                    }
                    nativeAd.icon?.drawable?.let { setImageDrawable(it) }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }

                // Text container (vertical layout)
                val textLayout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        marginEnd = 14.dpToPx(ctx)
                    }
                }

                // Headline
                val headlineView = TextView(ctx).apply {
                    text = nativeAd.headline ?: ""
                    textSize = 14f
                    setTextColor(textArgb)
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    // Only one line here, since the body line below carries the longer text.
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                }

                // Body text (description)
                val bodyView = TextView(ctx).apply {
                    text = nativeAd.body ?: ""
                    textSize = 11f
                    setTextColor(textArgb)
                    maxLines = 2
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = 4.dpToPx(ctx)
                    }
                }

                // CTA Button
                val callToActionView = Button(ctx).apply {
                    // "Learn More" is shown when the ad has no call-to-action text.
                    text = nativeAd.callToAction ?: "Learn More"
                    textSize = 12f
                    setTextColor(android.graphics.Color.WHITE)
                    setPadding(18.dpToPx(ctx), 10.dpToPx(ctx), 18.dpToPx(ctx), 10.dpToPx(ctx))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(8.dpToPx(ctx), 4.dpToPx(ctx), 4.dpToPx(ctx), 4.dpToPx(ctx))
                    }

                    background = GradientDrawable().apply {
                        setColor(btnArgb)
                        cornerRadius = 8.dpToPx(ctx).toFloat()
                    }
                    elevation = 3.dpToPx(ctx).toFloat()
                }

                // Add views to text layout
                textLayout.addView(headlineView)
                // The body is added only when it is non-null and non-empty; otherwise the column
                // holds just the headline.
                if (nativeAd.body?.isNotEmpty() == true) {
                    textLayout.addView(bodyView)
                }

                // Add views to main layout
                layout.addView(iconView)
                layout.addView(textLayout)
                layout.addView(callToActionView)
                addView(layout)

                // Register for AdMob
                setIconView(iconView)
                setHeadlineView(headlineView)
                // bodyView is registered whether or not it was added to the column above.
                setBodyView(bodyView)
                setCallToActionView(callToActionView)
                // Called last, after every asset view is assigned, so the ad binds to all of them.
                setNativeAd(nativeAd)
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}
// Helper extension function
fun Int.dpToPx(context: Context): Int {
    // Screen density is the pixels-per-dp factor, e.g. 1.5, 2.0 or 3.0.
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values. For
    // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px, and 12dp at 2.625 gives 31.5 + 0.5 =
    // 32px.
    return (this * scale + 0.5f).toInt()
}
