/*
 * Holds one quiz with the same fields as MockTestModel, so both kinds of document map the same
 * way, with questions and options nested inside.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class QuizModel(
    val category: String? = null,
    val categoryName: String? = null,
    val created_at: Timestamp? = null,
    val questions: List<QuestionModel>? = null,
    val timeInMinutes: Int? = null,
    val title: String? = null,
    val views: Int? = null,
    val timestamp: Any? = null,
    val published: Boolean? = null
) {
    constructor() : this(null, null, null, null, null, null, null, null, null)
}
