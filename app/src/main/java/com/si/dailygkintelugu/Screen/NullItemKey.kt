package com.si.dailygkintelugu.Screen

/**
 * Null Item Key
 */
object NullItemKey : (Any?) -> Void? {
    /**
     * Returns null for every item, whatever is passed in, so none gets a distinct value.
     */
    override fun invoke(item: Any?): Void? = null
}
