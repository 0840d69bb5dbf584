/*
 * Builds a cold flow that subscribes to the upstream numbers each time it is collected. It passes
 * every value through a SpecialMap2 collector, which emits the Job returned by the model's
 * loadData.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
class NbaGameDetailsViewModelSpecialMap1(
    val upstream: Flow<Number>,
    private val model: NbaGameDetailsViewModel
) : Flow<Job> {
    override suspend fun collect(collector: FlowCollector<Job>) {
        upstream.collect(
            NbaGameDetailsViewModelSpecialMap2<Any>(
                downstream = collector,
                model = model
            )
        )

    }
}
