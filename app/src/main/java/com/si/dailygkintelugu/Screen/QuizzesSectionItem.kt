/*
 * Draws the Quizzes section header in a lazy list, and tapping it navigates to the quiz list
 * route.
 */
package com.si.dailygkintelugu.Screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.si.dailygkintelugu.Screen.nav.Routes

/**
 * Quizzes Section Header Item
 */
class QuizzesSectionItem(
    private val navController: NavController
) {
    /**
     * Each tap calls navigate again, pushing a new QuizScreen entry onto the back stack.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        SectionHeader(
            title = "Quizzes",
            icon = Icons.Default.QuestionAnswer,
            onClick = {
                navController.navigate(Routes.QuizScreen)
            }
        )
    }
}
