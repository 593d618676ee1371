package com.si.dailygkintelugu.Screen

/**
 * Turns an item-based key function into an index-based one by reading items[index] first.
 */
class HomeScreenDailyDoseKey(
  private val key: (item: Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
