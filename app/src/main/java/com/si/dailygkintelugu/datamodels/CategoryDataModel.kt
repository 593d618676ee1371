/*
 * Record whose fields are all nullable and default to null, so it can be constructed with no
 * arguments.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class CategoryDataModel(
    val image_url: String? = null,
    val name: String? = null,
    val section_type: String? = null,
    val timestamp: Timestamp? = null
)
