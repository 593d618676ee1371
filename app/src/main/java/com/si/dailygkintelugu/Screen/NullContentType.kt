package com.si.dailygkintelugu.Screen

// Default content type: every item maps to null.
object NullContentType : (Any?) -> Nothing? {
    /**
     * A single shared null type lets any item's slot be reused for another.
     */
    override fun invoke(item: Any?): Nothing? = null
}
