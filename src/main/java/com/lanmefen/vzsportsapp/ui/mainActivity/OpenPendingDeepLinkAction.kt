/*
 * After a 300 ms pause, turns fragment animations back on and passes the cached pending deep link,
 * if any, to the activity's root deep link handler for the current app.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink

import kotlinx.coroutines.delay

class OpenPendingDeepLinkAction(private val activity: VstMainActivity) {
    suspend operator fun invoke() {
        delay(300)
        NavigatorUtils.disableFragmentAnimations.set(false)
        // getAndSet(null) takes the stored link and clears it in one atomic step, so the same
        // value is not taken twice; with no link, null is passed.
        activity.handleRootDeepLink(
            VstDataCache.pendingDeepLink.getAndSet(null)?.toUriSafe(),
            currentApp = VstAppManager.currentAppValue
        )
    }
}
