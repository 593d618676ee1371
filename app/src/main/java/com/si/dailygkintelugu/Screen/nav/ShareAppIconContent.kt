/*
 * Top-bar action content that shows a share icon; tapping it builds a plain-text send intent
 * carrying a fixed message and opens the system chooser from the given context so the user can
 * pick an app to share with.
 */
package com.si.dailygkintelugu.Screen.nav

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ShareAppIconContent(private val context: Context)
    : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope
    ) {
        IconButton(
            onClick = remember(context) {
                {
                    // Implicit intent with ACTION_SEND
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, "Check out this app Amazing Application Which I am using: https://play.google.com/store/apps/details?id=com.si.dailygkintelugu")
                        // With this MIME type the chooser lists only apps that accept plain text.
                        type = "text/plain"
                    }

                    // Use Intent.createChooser() to allow user selection
                    val shareIntent = Intent.createChooser(intent, "Share app via")
                    context.startActivity(shareIntent)
                }
            },

            content = { Icon(Icons.Outlined.Share, contentDescription = "Share") })
    }
}
