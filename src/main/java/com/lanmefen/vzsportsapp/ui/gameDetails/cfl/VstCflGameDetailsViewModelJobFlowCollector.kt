package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class VstCflGameDetailsViewModelJobFlowCollector(
    private val collector: FlowCollector<Job>,
    private val viewModel: VstCflGameDetailsViewModel
) : FlowCollector<Long> {
    // Each upstream value starts a data load; the resulting job is passed downstream
    override suspend fun emit(value: Long) {
        // A value of zero marks the first load, so loadData receives true only then; every later
        // tick passes false.
        collector.emit(viewModel.loadData(value == 0L))
    }
}
