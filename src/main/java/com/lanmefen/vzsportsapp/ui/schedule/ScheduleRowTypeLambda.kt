/*
 * Returns items[index].type as the lazy-list content type for that row.
 */
package com.lanmefen.vzsportsapp.ui.schedule

class ScheduleRowTypeLambda(
    private val items: List<ScheduleRow>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = items[index].type
}
