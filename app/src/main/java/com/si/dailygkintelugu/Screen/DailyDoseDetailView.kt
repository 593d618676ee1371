/*
 * Shows the detail screen for one daily-dose item, read from the view model's dailydosepass state:
 * a back arrow with the category, then the heading, image, formatted date, a native ad, the
 * description and a button that opens the source link. The item's Firebase Timestamp passes
 * through formatTimestamp before it is shown. Because the state is collected, the screen
 * recomposes whenever the view model publishes a different item. It shows whatever item the view
 * model currently holds.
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
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.Timestamp
import com.si.dailygkintelugu.ads.MiniNativeAdCompose
import com.si.dailygkintelugu.ui.theme.primaryColor
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun DailyDoseDetailView(navController: NavController,model: viewModel= hiltViewModel()){
    // collectAsState subscribes to the flow, and reading value makes this composable recompose
    // whenever a new item is emitted.
    val data=model.dailydosepass.collectAsState().value
    // The !! throws if customDate is null, so every item shown here needs a date.
    val date = formatTimestamp(data.customDate!!)
    // The context is captured here because startActivity and the Toast below need it inside the
    // click lambda.
    val context = LocalContext.current

    Column(
        modifier= Modifier
            .fillMaxSize(),
        verticalArrangement =  Arrangement.Top,
        horizontalAlignment =  Alignment.CenterHorizontally) {

        Row (modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // Tapping the arrow pops the navigation back stack and returns to the previous screen.
            Icon(
                Icons.Default.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier
                    .padding(16.dp)
                    .clickable { navController.popBackStack() }
            )
            // On a nullable value, toString() shows the literal text "null" when category is
            // missing; the same holds for heading and description below.
            Text(text = data.category.toString(),
                fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }

        // Only this inner column scrolls, so the back row above stays fixed at the top.
        Column (modifier= Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
            verticalArrangement =  Arrangement.Top,
            horizontalAlignment =  Alignment.CenterHorizontally){
            Text(data.heading.toString(),
                modifier=Modifier.padding(10.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            // The image loads asynchronously from the item's URL; with a null contentDescription,
            // accessibility services treat it as decorative.
            AsyncImage(model=data.imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.height(10.dp))
            Text("DATE: $date",
                modifier=Modifier.padding(10.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold)
            // The native ad sits between the date and the description, inside the scrolling area.
            MiniNativeAdCompose()
            // Together with the next spacer, this leaves 15dp of space before the description.
            Spacer(Modifier.height(10.dp))
            Spacer(Modifier.height(5.dp))
            Text(data.description.toString(),
                modifier=Modifier.padding(10.dp),
                fontSize = 16.sp, textAlign = TextAlign.Justify)
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = {
                    try {
                        // This runs only while the button is enabled, so sourceUrl is neither null
                        // nor empty here.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.sourceUrl)))
                    } catch (e: ActivityNotFoundException) {
                        // The exception is thrown when no installed app handles the intent; a
                        // short message is shown instead of a crash, and other exceptions still
                        // propagate.
                        Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.padding(10.dp),
                enabled=data.sourceUrl.isNullOrEmpty().not(),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor, contentColor = Color.White)
            ) {
                Text("Source")
            }

        }


    }




}
/**
 * Converts a Firebase Timestamp to display text, creating a new formatter on each call so no
 * formatter state is shared between callers.
 */
fun formatTimestamp(timestamp: Timestamp): String {
    // SimpleDateFormat formats in the device's default time zone, so the same Timestamp can show a
    // different day on devices in other zones.
    val date = timestamp.toDate() // Convert to Date
    // The pattern gives a two-digit day, an abbreviated month and a four-digit year; the month
    // name follows the device locale.
    val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    // A single-digit day is padded with a leading zero, so day values always take two characters.
    return formatter.format(date)
}
