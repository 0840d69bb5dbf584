package com.lanmefen.vzsportsapp.ui.home

import kotlin.jvm.functions.Function1

/**
 * Item content type resolver for the schedule row: no item has a content type.
 */
class RowScheduleAtGlanceItemType(private val items: List<*>) :
    Function1<Int, Any?> {
    override operator fun invoke(it: Int): Any? {
        // The read keeps the index bounds check even though the result is discarded.
        items[it]
        return null
    }
}
