package com.lanmefen.vzsportsapp.ui.home

/** Content-type lambda; every event cell has the same (null) content type. */
internal class EventsCarouselContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reads the item only for its bounds check; an out-of-range index throws before null is
        // returned.
        items[index]
        return null
    }
}
