package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom [Flow] implementation used by [NbaGameDetailsViewModel] that maps each value of a backing flow to a [Long],
 * clearing the overview wheel picker mode before emitting it.
 */
class NbaGameDetailsMappedFlow(
    private val flow: Flow<*>,
    private val model: NbaGameDetailsViewModel,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect {
            // Each upstream value must be a Number, or this cast throws ClassCastException;
            // fractional values are truncated toward zero.
            val time = (it as Number).toLong()
            // The picker mode is cleared before the value is emitted, so the collector never sees
            // a stale mode.
            model.state.overviewState.wheelPickerState.mode = null
            collector.emit(time)
        }
    }
}
