/*
 * Gives a row's list key by calling key with index and items[index].
 */
package com.lanmefen.vzsportsapp.ui.schedule

class ScheduleRowKeyLambda(
    private val key: (index: Int, item: ScheduleRow) -> Any,
    private val items: List<ScheduleRow>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
