/*
 * Wraps sourceFlow as a Flow of Jobs: each collect re-collects sourceFlow, and
 * VstCflGameDetailsViewModelJobFlowCollector turns every Long into the job returned by
 * viewModel.loadData.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VstCflGameDetailsViewModelJobFlow(
    private val sourceFlow: Flow<Long>,
    private val viewModel: VstCflGameDetailsViewModel
): Flow<Job> {
    override suspend fun collect(collector: FlowCollector<Job>) {
        sourceFlow.collect(VstCflGameDetailsViewModelJobFlowCollector(collector, viewModel))
    }
}
