package com.si.dailygkintelugu.Screen

import com.si.dailygkintelugu.datamodels.PdfDataModel

// Maps a list index to the content type of the item at that index.
class PdfItemContentTypeAt(
    private val contentType: (PdfDataModel) -> Any?,
    private val items: List<PdfDataModel>
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the list lookup throws here.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
