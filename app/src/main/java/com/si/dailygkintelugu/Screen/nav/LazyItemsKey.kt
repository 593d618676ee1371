/*
 * Turns a per-item key lambda into an index-based one by looking up items[index].
 */
package com.si.dailygkintelugu.Screen.nav

class LazyItemsKey(
    private val key: (item: ScreenItem) -> Any,
    private val items: List<ScreenItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any { return key(items[index]) }
}
