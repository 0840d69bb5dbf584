package com.lanmefen.vzsportsapp.utils.base

import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import kotlinx.coroutines.delay

/**
 * Handles a gated menu item once the profile is loaded; the item is cleared either way, so it is
 * dropped if no profile exists yet.
 */
internal suspend fun VstBaseFragment<*>.runOnResumeDeepLink() {
    if (gatedDelayedMenuItemToHandle != null) {
        if (VstUserManager.profileDataFlow.value != null) {
            // gated menu item was not null, meaning we need to handle that
            // AFTER profile data is present
            delay(500)
            handleRootDeepLink(gatedDelayedMenuItemToHandle, VstAppManager.currentAppValue)
        }

        gatedDelayedMenuItemToHandle = null
    }
}
