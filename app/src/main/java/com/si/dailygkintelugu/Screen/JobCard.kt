/*
 * Draws one job as a card: a bold title, with the company in grey underneath only when company is
 * non-null. The outer margin comes before clickable in the modifier chain, so a tap on the card
 * calls onClick but a tap on the margin does not.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.si.dailygkintelugu.datamodels.JobDataModel

// Home's job card: the title JobScreen lists, with the company under it.
@Composable
fun JobCard(job: JobDataModel, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // toString() renders a null title as the text "null"; a non-null title shows as it is.
            Text(job.title.toString(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            job.company?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
        }
    }
}
