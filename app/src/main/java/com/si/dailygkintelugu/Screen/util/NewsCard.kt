/*
 * Draws one tappable news row, with a cropped thumbnail on the left and the heading and date
 * stacked on the right.
 */
package com.si.dailygkintelugu.Screen.util

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.google.firebase.Timestamp
import com.si.dailygkintelugu.Screen.formatTimestamp

/**
 * One news entry of a list: image, heading and date. The date is the timestamp's day when there is
 * one, otherwise the customDate text as given.
 */
@Composable
fun NewsCard(
    imageUrl: String?,
    heading: String?,
    customDate: String,
    timestamp: Timestamp?,
    onClick: () -> Unit
) {
    // Passing onClick to Card makes the whole card the tap target, not only the text or the image.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The fixed 80dp size keeps every row's text column at the same offset even when
            // imageUrl is null or the image fails to load. Crop fills that square and cuts off the
            // overflow.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            // The start padding is the gap between the thumbnail and the text.
            Column(modifier = Modifier.padding(start = 10.dp)) {
                // A null heading shows as empty text. Long headings are cut after three lines, so
                // the row keeps a bounded height.
                Text(text = heading.orEmpty(), fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 3)
                Spacer(Modifier.height(6.dp))
                // A timestamp takes priority. For example, with timestamp null and customDate "x",
                // the card shows "x". With a timestamp, customDate is ignored.
                Text(text = timestamp?.let { formatTimestamp(it) } ?: customDate, fontSize = 12.sp, color = Color.Gray)
            }
        }
    }
}
