/*
 * Shows one current affair in full. A fixed row holds a back arrow and the category name; below it
 * a scrolling column shows heading, image, date, a small native ad, description and a Source
 * button. The item comes from the currenaffairpass state, and this screen fetches nothing itself.
 * Every nullable text field is shown as empty when it is absent.
 */
package com.si.dailygkintelugu.Screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.ads.MiniNativeAdCompose
import com.si.dailygkintelugu.ui.theme.primaryColor

/**
 * The current affair put in currenaffairpass before navigating here, laid out as DailyDoseDetailView.
 */
@Composable
fun CurrenAffairDetailView(navController: NavController, viewModel: viewModel) {
    // Reading value from collectAsState still subscribes, so a new currenaffairpass value redraws
    // the screen.
    val data = viewModel.currenaffairpass.collectAsState().value
    // customDate is formatted only when present; with a null date the label reads "DATE: " with
    // nothing after it.
    val date = data.customDate?.let { formatTimestamp(it) }.orEmpty()
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the arrow pops the top back-stack entry, returning to whichever screen
            // opened this one.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier
                    .padding(16.dp)
                    .clickable { navController.popBackStack() }
            )
            Text(text = data.category.orEmpty(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }

        // Only this inner column scrolls; the header row above it stays in place.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(data.heading.orEmpty(), modifier = Modifier.padding(10.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            AsyncImage(model = data.imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.height(10.dp))
            Text("DATE: $date", modifier = Modifier.padding(10.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The ad sits between the date and the description, inside the scrolling content.
            MiniNativeAdCompose()
            Spacer(Modifier.height(15.dp))
            Text(data.description.orEmpty(), modifier = Modifier.padding(10.dp), fontSize = 16.sp, textAlign = TextAlign.Justify)
            Spacer(Modifier.height(10.dp))
            // Enabled only when sourceUrl is non-null and non-empty, so the click handler never
            // parses a missing URL.
            Button(
                onClick = {
                    try {
                        // Hands the URL to any app that handles ACTION_VIEW; when none exists,
                        // startActivity throws ActivityNotFoundException and a short toast is
                        // shown instead of crashing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.sourceUrl)))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.padding(10.dp),
                enabled = data.sourceUrl.isNullOrEmpty().not(),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor, contentColor = Color.White)
            ) {
                Text("Source")
            }
        }
    }
}
