/*
 * Turns each upstream numeric value into a loadData call, requesting a refresh only when the value
 * is 0, and forwards the returned Job downstream.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class NhlLoadDataCollector<T>(
    private val collector: FlowCollector<Job>,
    private val model: NhlGameDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException here.
        val job = (model as VstBaseViewModel).loadData((value as Number).toLong() == 0L)
        collector.emit(job)
    }
}
