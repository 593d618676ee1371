/*
 * Holds one question: its text, an optional image, an explanation with its own optional image, and
 * the answer options.
 */
package com.si.dailygkintelugu.datamodels

data class QuestionModel(
    val id: String? = null,
    val text: String? = null,
    val explanation: String? = null,
    val imageUrl: String? = null,
    val explanationImageUrl: String? = null,
    val options: List<OptionModel>? = null
)
{
    constructor() : this(null, null, null, null, null, null)
}
