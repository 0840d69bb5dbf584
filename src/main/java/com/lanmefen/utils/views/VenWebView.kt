/*
 * Wraps a WebView in a RelativeLayout with back, forward, refresh and share buttons and a progress
 * bar. Most public methods forward to the inner WebView. Navigation goes through MyWebViewClient:
 * it leaves http and https loads to the WebView, resolves intent: URLs itself, and passes any
 * other scheme to AndroidUtils.openAppPackage. Page events re-check whether the back and forward
 * buttons can be used. Chrome callbacks go to WebChromeClientsController, which gets
 * MyChromeClient first and then any clients added by callers. If the layout has no WebView with
 * the expected id, every delegate does nothing and returns null, false or 0.
 */
package com.lanmefen.utils.views

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Message
import android.print.PrintDocumentAdapter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lanmefen.utils.R
import com.lanmefen.utils.android.AndroidUtils
import java.net.URISyntaxException

class VenWebView : RelativeLayout, VenView {
    private var shareButton: Button? = null
    private var refreshButton: Button? = null
    private var forwardButton: Button? = null
    private var backButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null

    /**
     * Set only through setWebViewClient and null until then, so getWebViewClient falls back to the
     * client the WebView itself holds.
     */
    private var webViewClient: WebViewClient? = null

    /**
     * Passed to AndroidUtils.openAppPackage for every URL whose scheme is not http, https or
     * intent. It is true by default and changed only by openAppWhenInstalled.
     */
    private var openAppDirectly = true

    @Suppress("DEPRECATION")
    private val webChromeClientsController = WebChromeClientsController()

    /**
     * Each constructor passes its arguments on to init, and init reads only the context, so attrs
     * and style values have no effect beyond the superclass.
     */
    constructor(context: Context) : super(context) {
        init(context, null, null, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, null, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int?, defStyleRes: Int?) {
        // Inflation must come first, because initComponents looks up the child views from this
        // layout.
        inflate(context, R.layout.custom_web_view, this)
        initComponents()
    }

    private fun initComponents() {
        // Added before any caller can add a client, so MyChromeClient is always the first client
        // in the controller.
        webChromeClientsController.addClient(MyChromeClient())

        progressBar = findViewById(R.id.indeterminateBar)

        backButton = findViewById(R.id.back_button)
        forwardButton = findViewById(R.id.forward_button)
        refreshButton = findViewById(R.id.refresh_button)
        shareButton = findViewById(R.id.share_button)
        webView = findViewById(R.id.ven_web_view)

        webView?.settings?.javaScriptEnabled = true

        webView?.settings?.domStorageEnabled = true
        webView?.settings?.databaseEnabled = true
        webView?.settings?.domStorageEnabled = true

        webView?.settings?.allowFileAccess = false
        webView?.settings?.allowContentAccess = false
        webView?.settings?.setSafeBrowsingEnabled(true)

        // setWebViewClient replaces this client. That also drops the button updates, progress
        // hiding and scheme routing this client performs.
        webView?.webViewClient = MyWebViewClient()
        webView?.webChromeClient = webChromeClientsController

        backButton?.setOnClickListener {
            webView?.goBack()
        }

        forwardButton?.setOnClickListener {
            webView?.goForward()
        }

        refreshButton?.setOnClickListener {
            webView?.reload()
        }

        shareButton?.setOnClickListener {
            shareUrl(webView?.url)
        }

        // Sets the buttons' starting state; with no history yet, both back and forward start
        // disabled.
        updateControlsBar()
    }

    /**
     * Called on page start, page finish and load or SSL errors. Refresh and share are never
     * disabled.
     */
    private fun updateControlsBar() {
        backButton?.isEnabled = canGoBack()
        forwardButton?.isEnabled = canGoForward()
    }

    /**
     * Affects only navigations that start after the call.
     */
    fun openAppWhenInstalled(openApp: Boolean) {
        openAppDirectly = openApp
    }

    private fun shareUrl(url: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // The URL may be null when nothing has loaded, in which case the shared text extra is
        // null.
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        ContextCompat.startActivity(context, Intent.createChooser(shareIntent, ""), null)
    }

    /**
     * Returns true when the press was used to step back one history entry; false tells the caller
     * to handle it.
     */
    override fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    override fun inflateTo(viewGroup: ViewGroup) {
        // Clears the container first, so this view becomes its only child. This view must not
        // already have a parent, or addView throws.
        viewGroup.removeAllViews()
        viewGroup.addView(this)
    }

    /**
     * The client is stored and attached to the inner WebView in place of MyWebViewClient;
     * getWebViewClient returns the stored one first.
     */
    fun setWebViewClient(client: WebViewClient?) {
        webViewClient = client
        webView?.webViewClient = client
    }

    fun getWebViewClient(): WebViewClient? {
        return webViewClient ?: webView?.getWebViewClient()
    }

    @Deprecated("Deprecated in favor of addWebChromeClient")
    fun setWebChromeClient(client: WebChromeClient?) {
        webChromeClientsController.addClient(client)
    }

    fun addWebChromeClient(client: WebChromeClient?) {
        webChromeClientsController.addClient(client)
    }

    @Deprecated("Deprecated in favor of getWebChromeClients")
    fun getWebChromeClient(): WebChromeClient? = webView?.webChromeClient

    fun getWebChromeClients() = webChromeClientsController.getClients()

    fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        webView?.postWebMessage(message, targetOrigin)
    }

    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        webView?.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    fun setDownloadListener(listener: DownloadListener?) {
        webView?.setDownloadListener(listener)
    }

    fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
    }

    fun getHitTestResult(): WebView.HitTestResult? {
        return webView?.hitTestResult
    }

    fun clearFormData() {
        webView?.clearFormData()
    }

    fun requestFocusNodeHref(hrefMsg: Message?) {
        webView?.requestFocusNodeHref(hrefMsg)
    }

    fun clearHistory() {
        webView?.clearHistory()
    }

    fun saveWebArchive(filename: String) {
        webView?.saveWebArchive(filename)
    }

    /**
     * Safe calls with an elvis default make every query answer false, 0 or null when the inner
     * WebView is absent.
     */
    fun canGoForward() = webView?.canGoForward() ?: false

    fun setNetworkAvailable(networkUp: Boolean) {
        webView?.setNetworkAvailable(networkUp)
    }

    fun stopLoading() {
        webView?.stopLoading()
    }

    fun getUrl() = webView?.url

    fun getProgress() = webView?.progress ?: 0

    fun zoomOut() = webView?.zoomOut() ?: false

    fun getSettings(): WebSettings? {
        return webView?.getSettings()
    }

    fun canGoBack() = webView?.canGoBack() ?: false

    fun reload() {
        webView?.reload()
    }

    fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>?) {
        webView?.saveWebArchive(basename, autoname, callback)
    }

    fun documentHasImages(response: Message) {
        webView?.documentHasImages(response)
    }

    fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        webView?.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    fun zoomBy(zoomFactor: Float) {
        webView?.zoomBy(zoomFactor)
    }

    fun addJavascriptInterface(obj: Any, name: String) {
        webView?.addJavascriptInterface(obj, name)
    }

    fun clearMatches() {
        webView?.clearMatches()
    }

    @Deprecated("")
    @Suppress("DEPRECATION")
    fun canZoomOut(): Boolean {
        return webView?.canZoomOut() ?: false
    }

    fun clearSslPreferences() {
        webView?.clearSslPreferences()
    }

    fun findAllAsync(find: String) {
        webView?.findAllAsync(find)
    }

    fun goForward() {
        webView?.goForward()
    }

    fun setFindListener(listener: WebView.FindListener?) {
        webView?.setFindListener(listener)
    }

    fun setInitialScale(scaleInPercent: Int) {
        webView?.setInitialScale(scaleInPercent)
    }

    fun zoomIn(): Boolean {
        return webView?.zoomIn() ?: false
    }

    fun findNext(forward: Boolean) {
        webView?.findNext(forward)
    }

    fun getFavicon(): Bitmap? {
        return webView?.getFavicon()
    }

    fun copyBackForwardList(): WebBackForwardList? {
        return webView?.copyBackForwardList()
    }

    fun isPrivateBrowsingEnabled() = webView?.isPrivateBrowsingEnabled ?: false

    fun getCertificate(): SslCertificate? {
        return webView?.getCertificate()
    }

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        webView?.loadUrl(url, additionalHttpHeaders)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun requestImageRef(msg: Message) {
        webView?.requestImageRef(msg)
    }

    fun getOriginalUrl(): String? {
        return webView?.getOriginalUrl()
    }

    fun postUrl(url: String, postData: ByteArray) {
        webView?.postUrl(url, postData)
    }

    fun createWebMessageChannel(): Array<out WebMessagePort>? {
        return webView?.createWebMessageChannel()
    }

    fun resumeTimers() {
        webView?.resumeTimers()
    }

    fun loadData(data: String, mimeType: String?, encoding: String?) {
        webView?.loadData(data, mimeType, encoding)
    }

    fun pauseTimers() {
        webView?.pauseTimers()
    }

    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter? {
        return webView?.createPrintDocumentAdapter(documentName)
    }

    fun invokeZoomPicker() {
        webView?.invokeZoomPicker()
    }

    override fun getTitle(): String? {
        return webView?.title
    }

    fun goBackOrForward(steps: Int) {
        webView?.goBackOrForward(steps)
    }

    fun canGoBackOrForward(steps: Int) = webView?.canGoBackOrForward(steps) ?: false

    fun goBack() {
        webView?.goBack()
    }

    fun removeJavascriptInterface(name: String) {
        webView?.removeJavascriptInterface(name)
    }

    private inner class MyChromeClient : WebChromeClient() {
        /**
         * Runs as a client of the controller and hides the bar only when progress reaches exactly
         * 100; lower values leave it as it is.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
            }
        }
    }

    private inner class MyWebViewClient : WebViewClient() {
        @Deprecated("")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null or empty URL is not intercepted, and the WebView handles it itself.
            if (TextUtils.isEmpty(url)) return false
            Uri.parse(url)?.let { uri ->
                when (uri.scheme?.lowercase()) {
                    "intent" -> {
                        return handleIntentCase(view, uri.toString())
                    }
                    "http", "https" -> return false
                }
                // A false result from openAppPackage lets the WebView try to load the URL itself.
                val isIntentOpened = AndroidUtils.openAppPackage(context, uri, openAppDirectly)
                return isIntentOpened
            }
            return false
        }

        /**
         * Same routing as the String overload, but for the request-based callback; a null request
         * or URL is not intercepted.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            when (request?.url?.scheme?.lowercase()) {
                "intent" -> {
                    return handleIntentCase(view, request.url?.toString())
                }
                "http", "https" -> return false
            }
            val url = request?.url ?: return false
            val isIntentOpened = AndroidUtils.openAppPackage(context, url, openAppDirectly)
            return isIntentOpened
        }

        // Starts the app for an intent: URL, or loads its browser fallback URL when nothing can handle it
        private fun handleIntentCase(view: WebView?, url: String?): Boolean {
            try {
                // A malformed URI throws URISyntaxException, which is caught so the method returns
                // false.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent?.let {
                    // Marks the intent browsable and clears the component and selector, so it can
                    // only resolve through its action, data and categories, not through a named
                    // class.
                    it.addCategory(Intent.CATEGORY_BROWSABLE)
                    it.component = null
                    it.selector = null
                    // Stops the current load before either leaving for an app or loading the
                    // fallback.
                    view?.stopLoading()
                    val packageManager: PackageManager = this@VenWebView.context.packageManager
                    // MATCH_DEFAULT_ONLY limits matches to activities that declare
                    // CATEGORY_DEFAULT.
                    val info = packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY)
                    return if (info != null) {
                        this@VenWebView.context.startActivity(it)
                        true
                    } else {
                        // Both branches return true, so the WebView never loads the intent: URL
                        // itself. If no fallback extra is present, orEmpty turns the missing value
                        // into an empty string.
                        val fallbackUrl = it.getStringExtra("browser_fallback_url")
                        view?.loadUrl(fallbackUrl.orEmpty())
                        true
                    }
                }
            } catch (e: URISyntaxException) {
            }
            // Reached only when parsing throws or yields null.
            return false
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default implementation cancels the load; the buttons are then re-checked against
            // the history.
            super.onReceivedSslError(view, handler, error)
            updateControlsBar()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            updateControlsBar()
            // Also hides the bar here, so it disappears even if a progress of 100 is never
            // reported.
            progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            updateControlsBar()
        }

        /**
         * This overload reports errors for the main page and subresources alike, so the buttons
         * are re-checked on each one.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            updateControlsBar()
        }
    }
}
