/*
 * Main activity events: a tapped menu item, or a More-menu refresh whose pullToRefresh defaults to
 * true.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstMainActivityEvent {

    class OnMenuClicked(val item: VzMenuItem) : VstMainActivityEvent

    class MoreMenuRefresh(
        val pullToRefresh: Boolean = true
    ) : VstMainActivityEvent
}
