/*
 * Holds the same eight fields and types as CurrentAffairModel but is a separate type, so values of
 * the two never compare equal.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class DailyDoseDataModel(
    val category: String? = null,
    val customDate: Timestamp? = null,
    val description: String? = null,
    val sourceUrl: String? = null,
    val imageUrl: String? = null,
    val heading: String? = null,
    val isImportant: Boolean? = null,
    val timestamp: Timestamp? = null
)
