/*
 * Draws one quiz as a card. A grey category name sits above a bold title of at most two lines,
 * then a row with the stats on the left and a Start button on the right. A null category or title
 * is simply omitted, and missing stats become zero. The card itself is not clickable; Start alone
 * calls onClick.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.ui.theme.primaryColor

// Home's quiz card: what QuizItem shows, with Start calling onClick.
@Composable
fun QuizCard(quiz: QuizModel, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            quiz.categoryName?.let { Text(it, fontSize = 12.sp, color = Color.Gray) }
            // Without an overflow setting, text past two lines is clipped, not ellipsized.
            quiz.title?.let { Text(it, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Missing values read as 0. For example, timeInMinutes null, views 120 and 10
                // questions gives "0 mins  120 views  10 Qs".
                Text(
                    "${quiz.timeInMinutes ?: 0} mins  ${quiz.views ?: 0} views  ${quiz.questions?.size ?: 0} Qs",
                    color = Color.Gray,
                    fontSize = 13.sp
                )
                // Fixed 36dp height and 8dp corners match the mock test card's Start button.
                Button(
                    onClick = onClick,
                    modifier = Modifier.height(36.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = primaryColor),
                    shape = RoundedCornerShape(8.dp)
                ) { Text("Start") }
            }
        }
    }
}
