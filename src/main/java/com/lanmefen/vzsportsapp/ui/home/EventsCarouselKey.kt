package com.lanmefen.vzsportsapp.ui.home

/** Key lambda for the embedded events carousel: maps an index to the key of the item at that index. */
internal class EventsCarouselKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
    /**
     * Looks up the item at the index, so an index outside the list throws rather than producing a
     * key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
