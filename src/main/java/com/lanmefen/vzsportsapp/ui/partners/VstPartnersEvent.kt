/*
 * Defines the partners screen's events; PartnerClicked carries the tapped menu item.
 */
package com.lanmefen.vzsportsapp.ui.partners

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstPartnersEvent {
    class PartnerClicked(val item: VzMenuItem): VstPartnersEvent
}
