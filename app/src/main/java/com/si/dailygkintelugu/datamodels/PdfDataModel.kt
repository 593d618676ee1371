/*
 * Points to one PDF by title and URL, with a Firestore timestamp.
 */
package com.si.dailygkintelugu.datamodels

import com.google.firebase.Timestamp

data class PdfDataModel(
    val title: String? = null,
    val url: String? = null,
    val timestamp: Timestamp? = null
) {
    constructor() : this(null, null, null)
}
