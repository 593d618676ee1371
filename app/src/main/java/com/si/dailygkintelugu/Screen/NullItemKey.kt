package com.si.dailygkintelugu.Screen

/**
 * Null Item Key
 */
object NullItemKey : (Any?) -> Void? {
    /**
     * Returns null for every item, whatever is passed in.
     */
    override fun invoke(item: Any?): Void? = null
}
