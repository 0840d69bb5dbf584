/*
 * Defines the one-off actions a view model asks its screen to perform: going back, showing errors
 * or info, handling a menu item, opening dialogs, deeplinks or a browser, and running work that
 * needs a FragmentActivity.
 */
package com.lanmefen.vzsportsapp.utils.base

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanmefen.vzsportsapp.models.VzMenuItem

/**
 * Base effect
 */

sealed interface VstBaseEffect {
    data object GoBack : VstBaseEffect

    /**
     * These are plain classes, not data classes, so two ShowError values with the same message are
     * not equal.
     */
    class ShowError(val message: String) : VstBaseEffect

    class ShowErrorWithTraceId(val message: String, val traceId: String) : VstBaseEffect

    class ShowInfo(val title: String, val message: String) : VstBaseEffect

    class HandleMenuItemAction(val item: VzMenuItem) : VstBaseEffect

    data object NotImplemented : VstBaseEffect

    data object OpenNoInternetDialog : VstBaseEffect

    data object TryOpenLinkingTicketsDialogAfterAuthorization : VstBaseEffect

    // TM specific
    data object TmLogout : VstBaseEffect

    class NavigateToDeeplink(val deeplinkUri: Uri) : VstBaseEffect
    class OpenBrowser(val url: String, val openInExternalBrowser: Boolean = false) : VstBaseEffect

    /**
     * Carries a lambda that the receiver runs with its FragmentActivity, so the effect itself
     * holds no activity.
     */
    class DelegateWork(val work: (FragmentActivity) -> Unit) : VstBaseEffect
}
