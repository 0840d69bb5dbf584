/*
 * Sealed set of five browser actions, so a when over VstBrowserAction can cover every case without
 * an else branch.
 */
package com.lanmefen.vzsportsapp.ui.browser

sealed interface VstBrowserAction {
    data object GoBackWebView : VstBrowserAction
    data object GoForwardWebView : VstBrowserAction
    data object GoBack : VstBrowserAction
    data object ShowProgress : VstBrowserAction
    data object HideProgress : VstBrowserAction
}
