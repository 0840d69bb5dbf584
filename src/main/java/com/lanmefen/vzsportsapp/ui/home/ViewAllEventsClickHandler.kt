/*
 * No-argument click handler that always sends the single OnViewAllEventsClicked event.
 */
package com.lanmefen.vzsportsapp.ui.home

internal class ViewAllEventsClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() = handleEventLambda(VstHomeEvent.OnViewAllEventsClicked)
}
