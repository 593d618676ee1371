/*
 * Turns a list index into the content type of the item stored there.
 */
package com.si.dailygkintelugu.Screen

/**
 * Item Content Type Lookup
 */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
