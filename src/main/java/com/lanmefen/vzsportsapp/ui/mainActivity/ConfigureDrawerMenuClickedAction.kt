/*
 * Exposes the activity's drawer menu click handler as a (VzMenuItem) -> Unit callback that
 * forwards each item unchanged.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.models.VzMenuItem

class ConfigureDrawerMenuClickedAction(
    private val activity: VstMainActivity
) : (VzMenuItem) -> Unit {
    override operator fun invoke(menuItem: VzMenuItem) {
        activity.configureDrawerMenuClicked(menuItem)
    }
}
