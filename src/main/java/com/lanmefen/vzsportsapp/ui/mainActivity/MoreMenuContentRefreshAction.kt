/*
 * Wraps the activity's more-menu content refresh as a no-argument function object.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

class MoreMenuContentRefreshAction(private val activity: VstMainActivity) : () -> Unit {
    override fun invoke() {
        activity.moreMenuContentRefresh()
    }
}
