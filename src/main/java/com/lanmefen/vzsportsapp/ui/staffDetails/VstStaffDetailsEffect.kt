/*
 * OnBackClicked is a singleton; the url-carrying effects are plain classes, so equality is by
 * instance, not by url.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

/**
 * One-shot actions the staff details view model asks the fragment to perform.
 */
sealed interface VstStaffDetailsEffect {
    data object OnBackClicked : VstStaffDetailsEffect
    class OpenWebBrowser(val url: String) : VstStaffDetailsEffect
    class OnSocialClicked(val url: String) : VstStaffDetailsEffect
}
