/*
 * Immutable record of eight nullable fields; each defaults to null, so it can be created with no
 * arguments or with only some fields.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class CurrentAffairModel(
    val category: String? = null,
    val customDate: Timestamp? = null,
    val description: String? = null,
    val sourceUrl: String? = null,
    val imageUrl: String? = null,
    val heading: String? = null,
    val isImportant: Boolean? = null,
    val timestamp: Timestamp? = null
)
