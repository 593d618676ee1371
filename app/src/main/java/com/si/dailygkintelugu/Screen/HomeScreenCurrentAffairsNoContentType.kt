package com.si.dailygkintelugu.Screen

/**
 * A content-type function that ignores its item and always returns null.
 */
object HomeScreenCurrentAffairsNoContentType :
  (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
