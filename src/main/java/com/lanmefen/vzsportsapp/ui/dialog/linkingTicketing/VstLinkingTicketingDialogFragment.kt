/*
 * DialogFragment that shows a full-screen web page and exposes a JavaScript bridge to it. show()
 * sets every input as a field, not as arguments, and then shows the dialog. onCreateView loads
 * webUrl and wires the bridge's two callbacks to close. close dismisses the dialog and launches
 * the matching follow function on the host VstMainActivity's scope, and onDestroy then runs the
 * completion callback.
 */
package com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.ui.shared.ProgressIndicator
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.databinding.VstDialogFragmentLinkingTicketingBinding
import kotlinx.coroutines.launch

/**
 * The offer to link a ticketing account: a web page whose script calls "continue" (follow the
 * link-request deep link) or "skip" (follow the deep link given, if any). Closing the dialog in
 * any way runs onAuthLinkComplete.
 */
class VstLinkingTicketingDialogFragment : DialogFragment() {

    private lateinit var binding: VstDialogFragmentLinkingTicketingBinding

    /**
     * Readable by callers that hold the dialog; only show() sets it.
     */
    var type: LinkType? = null
        private set
    /**
     * These fields live only in memory. show() fills them before the dialog is shown, so they are
     * in place when onCreateView runs.
     */
    private var webUrl: String = ""
    private var deeplink: Uri? = null
    private var onAuthLinkRequest: Uri? = null
    private var onAuthLinkComplete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks can't be restored, so a dialog recreated by the system closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VstDialogFragmentLinkingTicketingBinding.inflate(inflater, container, false)
        binding.loading.setContent { ProgressIndicator(Modifier.fillMaxSize()) }
        binding.webview.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Bridge calls arrive on a WebView thread, not the main thread, so each callback posts
            // to the view before dismissing. Skip uses deeplink, which may be null, and continue
            // uses onAuthLinkRequest.
            addJavascriptInterface(
                VstLinkingJsInterface(
                    onSkip = { post { close(deeplink, ::dismissDeeplink) } },
                    onContinueClicked = { post { close(onAuthLinkRequest, ::continueDeeplink) } }
                ),
                JS_INTERFACE_NAME
            )
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding.loading.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.loading.visibility = View.GONE
                }
            }
            loadUrl(webUrl)
        }
        return binding.root
    }

    private fun close(link: Uri?, follow: suspend (VstMainActivity, Uri) -> Unit) {
        // The activity is taken before dismissing so that it is still at hand afterwards. follow
        // runs on the activity's scope, not the fragment's, so it outlives the dismissal. With
        // another host or a null link, the dialog only closes.
        val activity = activity as? VstMainActivity
        dismissAllowingStateLoss()
        if (activity != null && link != null) activity.lifecycleScope.launch { follow(activity, link) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the callback limits it to one run per instance. A recreated instance never had a
        // callback, so nothing runs there.
        onAuthLinkComplete?.invoke()
        onAuthLinkComplete = null
    }

    companion object {
        private const val TAG = "VstLinkingTicketingDialogFragment"
        /**
         * Name under which the page's script reaches the bridge object.
         */
        private const val JS_INTERFACE_NAME = "Android"

        fun show(
            manager: FragmentManager,
            type: LinkType,
            webUrl: String,
            deeplink: Uri? = null,
            onAuthLinkRequest: Uri,
            onAuthLinkComplete: (() -> Unit)? = null
        ): VstLinkingTicketingDialogFragment = VstLinkingTicketingDialogFragment().also {
            it.type = type
            it.webUrl = webUrl
            it.deeplink = deeplink
            it.onAuthLinkRequest = onAuthLinkRequest
            it.onAuthLinkComplete = onAuthLinkComplete
            it.show(manager, TAG)
        }
    }
}
