/*
 * Passes every VstHomeEvent straight to handleEvent on the held VstHomeViewModel.
 */
package com.lanmefen.vzsportsapp.ui.home

internal class HomeEventRef3(private val receiver: VstHomeViewModel) :
    Function1<VstHomeEvent, Unit> {
    override fun invoke(p1: VstHomeEvent) = receiver.handleEvent(p1)
}
