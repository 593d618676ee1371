/*
 * Immutable record of seven nullable fields with null defaults; data-class equality compares all
 * seven, timestamp included.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class JobDataModel(
    val category: String? = null,
    val company: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val timestamp: Timestamp? = null,
    val title: String? = null,
    val url: String? = null
)
