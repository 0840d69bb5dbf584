/*
 * Forwards each home event, unchanged, to the given view model's handleEvent method.
 */
package com.lanmefen.vzsportsapp.ui.home

class ViewModelHandleEvent(
    private val receiver: VstHomeViewModel
) : (VstHomeEvent) -> Unit {
    override fun invoke(event: VstHomeEvent) = receiver.handleEvent(event)
}
