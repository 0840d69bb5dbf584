/*
 * A sealed set of five browser effects, so an exhaustive when over it must handle each one.
 */
package com.lanmefen.vzsportsapp.ui.browser

sealed interface VstBrowserEffect {

    data object GoBack: VstBrowserEffect
    data object GoForwardWebView : VstBrowserEffect
    data object GoBackWebView : VstBrowserEffect
    data object ShowProgress : VstBrowserEffect
    data object HideProgress : VstBrowserEffect

}
