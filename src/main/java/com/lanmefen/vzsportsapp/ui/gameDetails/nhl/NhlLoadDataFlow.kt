/*
 * Wraps an upstream flow so that collecting it emits one loadData Job per upstream value. Nothing
 * loads until collect is called.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NhlLoadDataFlow<T>(
    private val upstream: Flow<T>,
    private val model: NhlGameDetailsViewModel,
): Flow<Job> {
    override suspend fun collect(collector: FlowCollector<Job>) {
        upstream.collect(NhlLoadDataCollector(collector, model))
    }
}
