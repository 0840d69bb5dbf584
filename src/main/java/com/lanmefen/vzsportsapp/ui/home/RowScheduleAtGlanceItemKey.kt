package com.lanmefen.vzsportsapp.ui.home

import kotlin.jvm.functions.Function1

/**
 * Item key resolver for the schedule row: passes the index and its item to [key].
 */
class RowScheduleAtGlanceItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any> {
    /**
     * Reads items[it], so it throws if the index is outside the list.
     */
    override operator fun invoke(it: Int): Any = key(it, items[it])
}
