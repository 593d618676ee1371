/*
 * Runs the quiz held in the view model's setQuestions state one question at a time, then shows a
 * score. Progress lives in state remembered against the quiz object: index, picked option, score,
 * finished flag and seconds left, so a new quiz value resets all of them. When the quiz has a time
 * limit, a countdown ticks once a second and sets finished when it runs out. Picking an option
 * locks the other options and reveals the result and any explanation; Next moves on. Passing the
 * last question or finishing shows the score and a Back button that pops the back stack.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.si.dailygkintelugu.datamodels.OptionModel
import com.si.dailygkintelugu.ui.theme.primaryColor
import kotlinx.coroutines.delay

@Composable
fun StartQuiz(navController: NavController, viewModel: viewModel) {
    val quiz by viewModel.setQuestions.collectAsState()
    // A null question list is treated as empty, which goes straight to the result view.
    val questions = quiz.questions ?: emptyList()
    var index by remember(quiz) { mutableStateOf(0) }
    var picked by remember(quiz) { mutableStateOf<OptionModel?>(null) }
    var score by remember(quiz) { mutableStateOf(0) }
    var finished by remember(quiz) { mutableStateOf(false) }
    // The limit in seconds: 5 minutes gives 300, and a null or zero limit gives 0, which means
    // untimed.
    var secondsLeft by remember(quiz) { mutableStateOf((quiz.timeInMinutes ?: 0) * 60) }

    // No time limit means no countdown; running out of time ends the quiz.
    LaunchedEffect(quiz) {
        // Untimed quizzes never start the loop, so only moving past the last question ends them.
        if (secondsLeft > 0) {
            // The loop re-reads the state after each one-second delay, so it stops early once the
            // user finishes or passes the last question.
            while (secondsLeft > 0 && !finished && index < questions.size) {
                delay(1000)
                secondsLeft--
            }
            // Set after the loop whichever way it ended: time running out, finishing, or an empty
            // list where index 0 is already past the end.
            finished = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(quiz.title.orEmpty(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The index check covers untimed quizzes and empty lists; without it, questions[index]
        // below would throw when index reaches questions.size.
        if (finished || index >= questions.size) {
            // Shown only for timed quizzes whose counter reached zero, not when the user finished
            // with time left.
            if (secondsLeft == 0 && (quiz.timeInMinutes ?: 0) > 0) {
                Text("Time is up", color = Color.Red)
            }
            // Score counts correct first picks. For example, 7 right answers out of 10 gives
            // "Score: 7 out of 10".
            Text("Score: $score out of ${questions.size}", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Button(
                onClick = { navController.popBackStack() },
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
            ) { Text("Back") }
        } else {
            val question = questions[index]
            if ((quiz.timeInMinutes ?: 0) > 0) {
                // Minutes and zero-padded seconds: 125 seconds shows as 2:05.
                Text("Time left: %d:%02d".format(secondsLeft / 60, secondsLeft % 60), color = Color.Gray)
            }
            Text("Question ${index + 1} of ${questions.size}", color = Color.Gray)
            Text(question.text.orEmpty(), fontSize = 17.sp, fontWeight = FontWeight.Medium)
            if (!question.imageUrl.isNullOrEmpty()) {
                AsyncImage(model = question.imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
            }
            // Each option is compared to picked with ==, so OptionModel's equality decides which
            // row is highlighted.
            question.options.orEmpty().forEach { option ->
                // Only the picked option is coloured: green when it is correct, red when not.
                val color = when {
                    option != picked -> Color(0xFFEEEEEE)
                    option.isCorrect == true -> Color(0xFFC8E6C9)
                    else -> Color(0xFFFFCDD2)
                }
                Text(
                    text = option.text.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color, RoundedCornerShape(8.dp))
                        .clickable(enabled = picked == null) {
                            // Runs only while nothing is picked, because clickable is disabled
                            // after that, so each question adds at most one to score.
                            picked = option
                            if (option.isCorrect == true) score++
                        }
                        .padding(12.dp)
                )
            }
            // Feedback and Next appear only after an answer, so a question cannot be skipped
            // unanswered.
            picked?.let { answer ->
                Text(
                    if (answer.isCorrect == true) "Correct" else "Wrong",
                    color = if (answer.isCorrect == true) Color(0xFF2E7D32) else Color.Red,
                    fontWeight = FontWeight.Bold
                )
                if (!question.explanation.isNullOrEmpty()) {
                    Text("Explanation: ${question.explanation}")
                }
                if (!question.explanationImageUrl.isNullOrEmpty()) {
                    AsyncImage(model = question.explanationImageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
                }
                // Next also clears picked so the new question starts unanswered. After the last
                // question, index equals questions.size: the result view shows, and the countdown
                // loop exits after its current delay.
                Button(
                    onClick = {
                        index++
                        picked = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
                ) { Text("Next") }
            }
        }
    }
}
