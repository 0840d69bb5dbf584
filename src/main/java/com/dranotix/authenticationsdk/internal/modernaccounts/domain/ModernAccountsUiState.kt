/*
 * Holds the login screen's state: which content to show, the URL and error to present, whether the
 * activity stays open, the chosen browser type and the next login step; a fresh state starts on
 * PreScreen.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

internal data class ModernAccountsUiState(
    val screenState: ScreenState? = ScreenState.PreScreen,
    val fromDeeplink: Boolean = false,
    val url: String? = null,
    val error: String? = null,
    val keepActivity: Boolean = false,
    val webBrowserAppTypes: com.dranotix.authenticationsdk.internal.customtabs.WebBrowserAppTypes? = null,
    val nextAction: LoginInteractor.NextAction? = null
) {

    internal sealed class ScreenState {

        data class CustomTabClient(val url: String, val browserPackageName: String) : ScreenState()

        data class WebView(val url: String) : ScreenState()

        object PreScreen : ScreenState()
    }
}
