/*
 * Default content type, returning null for every ScreenItem.
 */
package com.si.dailygkintelugu.Screen.nav

object LazyItemsDefaultContentType : (ScreenItem) -> Any? {
    override fun invoke(item: ScreenItem): Any? {
        return null
    }
}
