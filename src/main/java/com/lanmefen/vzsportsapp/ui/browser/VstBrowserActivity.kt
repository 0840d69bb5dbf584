/*
 * Activity driven by VstBrowserViewModel. Toolbar and bottom-bar taps and the WebView client's
 * page callbacks all go to the view model as actions. The view model answers with effects on
 * effectFlow, and handleEffect applies them to the WebView and the progress view. Back and forward
 * availability lives in the view model's state, which the bottom bar reads. The page comes from
 * the url and headers extras, and WebView history is saved and restored across recreation.
 */
package com.lanmefen.vzsportsapp.ui.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.applyCloseHorizontalSlideAnimation
import com.lanmefen.vzsportsapp.extensions.applyEnterHorizontalSlideAnimation
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsframework.databinding.VstActivityWebBrowserBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The in-app browser: one page in a WebView under the app toolbar, with back and forward below.
 * The wallet form loads its page with the given request headers.
 */
class VstBrowserActivity : VstBaseActivity() {

    private lateinit var binding: VstActivityWebBrowserBinding

    private val viewModel: VstBrowserViewModel by ViewModelLazy(
        VstBrowserViewModel::class,
        VstBrowserActivityViewModelStore(this),
        VstBrowserActivityDefaultViewModelFactory(this),
        VstBrowserActivityCreationExtras(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEnterHorizontalSlideAnimation()
        binding = VstActivityWebBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Colors are read once here, so the background and status bar don't follow later changes
        // in the view model.
        binding.root.setBackgroundColor(viewModel.colorConfig.backgroundColor.toArgb())
        binding.statusBarBackground.setBackgroundColor(viewModel.state.value.toolbarColor.toArgb())
        binding.toolbarCompose.setContent {
            // The toolbar arrow sends GoBack, which comes back as an effect that finishes the
            // activity rather than stepping back through page history.
            ToolbarWithBack(toolbarConfig = viewModel.toolbarConfig) { viewModel.handleAction(VstBrowserAction.GoBack) }
        }
        binding.navbarCompose.setContent {
            val state = viewModel.state.value
            // handleEffect checks the WebView again before moving, so a stale enabled flag on
            // these buttons does nothing.
            BrowserBottomNavigationBar(
                modifier = Modifier,
                canGoBack = state.canGoBack,
                canGoForward = state.canGoForward,
                goBack = { viewModel.handleAction(VstBrowserAction.GoBackWebView) },
                goForward = { viewModel.handleAction(VstBrowserAction.GoForwardWebView) },
                colorConfig = viewModel.colorConfig
            )
        }
        // flowWithLifecycle collects only while the activity is at least started, and it restarts
        // collection each time the activity starts again.
        viewModel.effectFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::handleEffect)
            .launchIn(lifecycleScope)
        // The client must be set before loadUrl so that the first page's start and finish reach
        // the view model.
        setupWebView()
        // On a fresh start savedInstanceState is null and restoreState isn't called. On recreation
        // restoreState returns null when it couldn't restore the history, and the page is then
        // loaded again from the intent.
        if (savedInstanceState == null || binding.webview.restoreState(savedInstanceState) == null) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val headers = intent.getSerializableExtra(EXTRA_HEADERS) as? HashMap<String, String>
            // Only the wallet intent carries headers. Otherwise the map is empty, and a missing
            // url extra loads an empty string.
            binding.webview.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty(), headers.orEmpty())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webview.saveState(outState)
    }

    override fun finish() {
        super.finish()
        // Runs on every path that finishes the activity, including the GoBack effect, after the
        // finish itself.
        applyCloseHorizontalSlideAnimation()
    }

    private fun setupWebView() = binding.webview.apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.handleAction(VstBrowserAction.ShowProgress)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                viewModel.handleAction(VstBrowserAction.HideProgress)
                // This is the only place back and forward availability is updated, so the bottom
                // bar reflects history as of the last finished page.
                viewModel.updateState(canGoBack = view.canGoBack(), canGoForward = view.canGoForward())
            }
        }
    }

    private fun handleEffect(effect: VstBrowserEffect) {
        when (effect) {
            VstBrowserEffect.GoBack -> finish()
            VstBrowserEffect.GoBackWebView -> if (binding.webview.canGoBack()) binding.webview.goBack()
            VstBrowserEffect.GoForwardWebView -> if (binding.webview.canGoForward()) binding.webview.goForward()
            VstBrowserEffect.ShowProgress -> binding.progressView.root.visibility = View.VISIBLE
            VstBrowserEffect.HideProgress -> binding.progressView.root.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_HEADERS = "headers"

        fun getIntent(context: Context, url: String): Intent =
            Intent(context, VstBrowserActivity::class.java).putExtra(EXTRA_URL, url)

        /** The link with the other parameters of the deep link added to its query. */
        fun getIntent(context: Context, params: HashMap<String, String?>, link: String): Intent =
            getIntent(context, Uri.parse(link).buildUpon().apply {
                // Null values are skipped and the rest are appended with encoding. For example, a
                // link whose query is a=1, with params b="2" and c=null, ends with the query
                // a=1&b=2.
                params.forEach { (key, value) -> if (value != null) appendQueryParameter(key, value) }
            }.build().toString())

        /** The wallet page, loaded with the sign-in headers. */
        fun getWalletIntent(context: Context, headers: HashMap<String, String>, url: String): Intent =
            getIntent(context, url).putExtra(EXTRA_HEADERS, headers)
    }
}
