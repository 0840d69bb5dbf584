/*
 * Hands every home event, unchanged, to the given view model's handleEvent method.
 */
package com.lanmefen.vzsportsapp.ui.home

class ViewModelHandleEventAlt(
    private val receiver: VstHomeViewModel
) : (VstHomeEvent) -> Unit {
    override fun invoke(event: VstHomeEvent) = receiver.handleEvent(event)
}
