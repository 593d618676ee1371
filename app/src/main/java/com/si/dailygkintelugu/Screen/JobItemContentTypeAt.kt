package com.si.dailygkintelugu.Screen

import com.si.dailygkintelugu.datamodels.JobDataModel

// Maps a list index to the content type of the item at that index.
class JobItemContentTypeAt(
    private val contentType: (JobDataModel) -> Any?,
    private val items: List<JobDataModel>
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the list lookup throws here.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
