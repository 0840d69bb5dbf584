/*
 * Function object that forwards each VstHomeEvent unchanged to handleEvent on the VstHomeViewModel
 * it holds.
 */
package com.lanmefen.vzsportsapp.ui.home

// ---- callable references for handleEvent ----------------------------------

internal class HomeEventRef1(private val receiver: VstHomeViewModel) :
    Function1<VstHomeEvent, Unit> {
    override fun invoke(p1: VstHomeEvent) = receiver.handleEvent(p1)
}
