package com.si.dailygkintelugu.Screen

/**
 * Turns an item-based content-type function into an index-based one by reading items[index] first.
 */
class HomeScreenDailyDoseContentType(
  private val contentType: (item: Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
