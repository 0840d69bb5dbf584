/*
 * Exposes methods to WebView JavaScript: skip runs onSkip, while linkAxsAccount and linkTMAccount
 * both run the same onContinueClicked callback.
 */
package com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing

import android.webkit.JavascriptInterface

class VstLinkingJsInterface(
    private val onSkip: () -> Unit,
    private val onContinueClicked: () -> Unit,
) {

    @JavascriptInterface
    fun skip() = onSkip()

    @JavascriptInterface
    fun linkAxsAccount() {
        onContinueClicked()
    }

    @JavascriptInterface
    fun linkTMAccount() {
        onContinueClicked()
    }

}
