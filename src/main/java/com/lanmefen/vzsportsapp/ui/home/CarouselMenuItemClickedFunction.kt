/*
 * Wraps a clicked carousel menu item in a CarouselMenuItemClicked home event, tagged "midpage",
 * and passes it to the supplied event handler.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.VzMenuItem

class CarouselMenuItemClickedFunction(
    private val handleEventLambda: (VstHomeEvent) -> Unit
) : (VzMenuItem) -> Unit {
    override fun invoke(item: VzMenuItem) {
        handleEventLambda.invoke(
            VstHomeEvent.CarouselMenuItemClicked(item, "midpage")
        )
    }
}
