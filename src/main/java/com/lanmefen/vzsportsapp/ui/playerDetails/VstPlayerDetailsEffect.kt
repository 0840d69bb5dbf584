/*
 * OnBackClicked is a singleton; the url-carrying effects are plain classes, so equality is by
 * instance, not by url.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

/**
 * One-shot actions the player details view model asks the fragment to perform.
 */
sealed interface VstPlayerDetailsEffect {
    data object OnBackClicked : VstPlayerDetailsEffect
    class OpenWebBrowser(val url: String) : VstPlayerDetailsEffect
    class OnSocialClicked(val url: String) : VstPlayerDetailsEffect
}
