/*
 * Turns a per-item content-type lambda into an index-based one by looking up items[index].
 */
package com.si.dailygkintelugu.Screen.nav

class LazyItemsContentType(private val contentType: (item: ScreenItem) -> Any?, private val items: List<ScreenItem>)
    : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
