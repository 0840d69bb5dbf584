/*
 * Forwards each VstHomeEvent unchanged to the held view model's handleEvent.
 */
package com.lanmefen.vzsportsapp.ui.home

internal class HomeEventRef2(private val receiver: VstHomeViewModel) :
    Function1<VstHomeEvent, Unit> {
    override fun invoke(p1: VstHomeEvent) = receiver.handleEvent(p1)
}
