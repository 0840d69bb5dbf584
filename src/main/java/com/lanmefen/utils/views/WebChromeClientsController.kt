/*
 * Fans a WebView's chrome callbacks out to several WebChromeClient instances, since a WebView
 * holds only one. Clients sit in one ordered list that addClient fills and every override walks.
 * Notification callbacks (progress, title, icon, custom view, permissions, window close) reach
 * every client, while the Boolean callbacks report whether any client handled the event. Nothing
 * is replayed, so a client added late misses earlier events.
 */
package com.lanmefen.utils.views

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A WebView takes one WebChromeClient; this one passes each callback on to every client added, in
 * the order added. Callbacks that report handling stop at the first client that handles them.
 */
class WebChromeClientsController : WebChromeClient() {
    private val clients: MutableList<WebChromeClient> = mutableListOf()

    fun addClient(client: WebChromeClient?) {
        // A null client, or one already present by equals, is ignored, so no client is called
        // twice for the same event.
        if (client != null && client !in clients) clients.add(client)
    }

    /**
     * Returns a copy, so callers can't change the list that the callbacks walk.
     */
    fun getClients(): List<WebChromeClient> = clients.toList()

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        clients.forEach { it.onProgressChanged(view, newProgress) }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        clients.forEach { it.onReceivedTitle(view, title) }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        clients.forEach { it.onReceivedIcon(view, icon) }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        clients.forEach { it.onShowCustomView(view, callback) }
    }

    override fun onHideCustomView() {
        clients.forEach { it.onHideCustomView() }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        clients.forEach { it.onPermissionRequest(request) }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        clients.forEach { it.onGeolocationPermissionsShowPrompt(origin, callback) }
    }

    override fun onCloseWindow(window: WebView?) {
        clients.forEach { it.onCloseWindow(window) }
    }

    /**
     * any stops at the first true: with clients A, B and C where B returns true, C is never asked
     * and the result is true; with no clients the result is false.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean =
        clients.any { it.onCreateWindow(view, isDialog, isUserGesture, resultMsg) }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
    ): Boolean = clients.any { it.onShowFileChooser(webView, filePathCallback, fileChooserParams) }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean =
        clients.any { it.onConsoleMessage(consoleMessage) }
}
