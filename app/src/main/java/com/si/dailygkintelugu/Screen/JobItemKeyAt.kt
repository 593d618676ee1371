package com.si.dailygkintelugu.Screen

import com.si.dailygkintelugu.datamodels.JobDataModel

// Maps a list index to the key of the item at that index.
class JobItemKeyAt(
    private val key: (JobDataModel) -> Any,
    private val items: List<JobDataModel>
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
