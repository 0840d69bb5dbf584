/*
 * Tracks the page number, a more-pages flag and the accumulated items for paged loading.
 */
package com.lanmefen.vzsportsapp.ui.home

class PaginationConfig<T>(val pageSize: Int) {
    var page = 1

    var canLoadMore: Boolean = true
        private set

    private var cached = ArrayList<T>()

    fun loadedMore(newItems: List<T>, canLoadMore: Boolean) {
        // A short page ends paging: with pageSize 20, 15 new items set this to false even when the
        // caller passed true.
        this.canLoadMore = canLoadMore && newItems.size == pageSize
        page++
        synchronized(cached) {
            cached.addAll(newItems)
        }
    }

    fun getItems(): List<T> = cached

    fun clear() {
        canLoadMore = true
        page = 1
        synchronized(cached) {
            cached.clear()
        }
        canLoadMore = true
    }
}
