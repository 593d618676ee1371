package com.si.dailygkintelugu.Screen

import com.si.dailygkintelugu.datamodels.PdfDataModel

// Maps a list index to the key of the item at that index.
class PdfItemKeyAt(
    private val key: (PdfDataModel) -> Any,
    private val items: List<PdfDataModel>
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
