/*
 * Inputs handed to the view model's handleEvent; the fragment sends UserDataChanged each time the
 * user manager's profile flow emits.
 */
package com.lanmefen.vzsportsapp.ui.profile

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstProfileEvent {
    class MenuClicked(val item: VzMenuItem) : VstProfileEvent
    class SponsorClicked(val item: VzMenuItem) : VstProfileEvent
    data object UserActionClicked : VstProfileEvent
    data object UserDataChanged : VstProfileEvent
}
