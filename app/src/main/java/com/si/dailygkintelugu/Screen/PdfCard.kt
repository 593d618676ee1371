/*
 * Draws one PDF as a card row: a PDF drawable, the title filling the remaining width, and a
 * download icon at the end. The card and the title do not respond to taps; only the 32dp download
 * icon calls onClick, so the tap target is that icon alone.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Downloading
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.si.dailygkintelugu.R
import com.si.dailygkintelugu.datamodels.PdfDataModel

// Home's PDF card: the row PdfScreen shows; the download icon calls onClick.
@Composable
fun PdfCard(pdf: PdfDataModel, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size comes before the padding, so the 40dp box keeps 8dp of end padding and the
            // drawable gets 32dp of width.
            Image(
                painter = painterResource(id = R.drawable.pdf),
                contentDescription = "PDF Icon",
                modifier = Modifier
                    .size(40.dp)
                    .padding(end = 8.dp)
            )
            // weight(1f) gives the title whatever width the two fixed icons leave. A long title
            // therefore wraps to two lines and ends in an ellipsis instead of pushing the download
            // icon off the row.
            Text(
                text = pdf.title.toString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The tint is the theme's primary colour, not the primaryColor constant used by the
            // other cards.
            Icon(
                imageVector = Icons.Default.Downloading,
                contentDescription = "Download",
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = onClick),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
