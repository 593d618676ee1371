/*
 * Describes one answer choice of a question: its text and whether it is the right answer.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.firestore.PropertyName

/**
 * A Boolean named isCorrect gets the getter isCorrect(), so the annotation keeps Firestore using
 * the field name isCorrect.
 */
data class OptionModel(
    val text: String? = null,
    @get:PropertyName("isCorrect")
    val isCorrect: Boolean? = null
) {
    // No-arg constructor for Firestore
    constructor() : this(null, null)
}
