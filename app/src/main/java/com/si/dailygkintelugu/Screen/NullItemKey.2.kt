package com.si.dailygkintelugu.Screen

// Default content type: every item maps to null.
object NullItemKey : Function1<Any?, Nothing?> {
    /**
     * Every item yields the same null, so none gets a distinct value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
