/*
 * Declares the channel that providers use to push home state and reach the menu provider.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.network.menu.VstVzMenuProvider
import com.lanmefen.vzsportsapp.ui.home.VstHomeRow
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugButton
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugItem

interface IHomeProviderConnector {
    /**
     * Every parameter defaults to null, so callers pass only the parts they change; how null is
     * handled is up to the implementation.
     */
    fun updateState(
        isLoading: Boolean? = null,
        showPullToRefreshLoading: Boolean? = null,
        rows: List<VstHomeRow>? = null,
        quickBugMainButton: QuickBugButton? = null,
        quickBugSubMenu: List<QuickBugItem>? = null
    )

    fun onProviderInit()
    val menuItemProvider: VstVzMenuProvider
}
