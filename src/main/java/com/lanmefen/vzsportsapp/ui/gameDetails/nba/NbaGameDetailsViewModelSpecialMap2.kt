/*
 * Turns each incoming number into a loadData call and forwards the resulting Job. The flag is true
 * only when the value truncates to zero as a Long, so 0 and 0.5 give true, while 5 gives false.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
class NbaGameDetailsViewModelSpecialMap2<T>(
    @JvmField val downstream: FlowCollector<Job>,
    private val model: NbaGameDetailsViewModel
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        this.downstream.emit(model.loadData(value.toLong() == 0L))
    }
}
