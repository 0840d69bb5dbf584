/*
 * Reads its ExternalWebParams from the fragment arguments, fills the toolbar from them, and loads
 * their URL in a web view with JavaScript enabled. The progress bar is hidden once a page
 * finishes. newInstance is how to create the fragment, because the parameters travel only in the
 * arguments bundle, which survives recreation.
 */
package com.dranotix.prepurchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dranotix.prepurchase.base.ExternalWebParams

/**
 * Shows an external link from the discovery pages in a web view under a toolbar in the brand's
 * colour; the toolbar's back arrow leaves it.
 */
class WebViewFragment : Fragment() {

    /**
     * Read from the arguments on every access rather than cached; it is null when the fragment was
     * created without newInstance.
     */
    private val params: ExternalWebParams?
        get() = arguments?.getParcelable(KEY_PARAMS)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // Without params the toolbar gets an empty title and keeps its default background.
        view.findViewById<Toolbar>(R.id.toolbar_prepurchase).apply {
            title = params?.brandName.orEmpty()
            params?.brandColor?.let { setBackgroundColor(it) }
            // Uses the AppCompat back-arrow drawable, and a click pops the top entry of the parent
            // fragment manager's back stack.
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
        view.findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Only onPageFinished is overridden. The bar is hidden and never shown again, and
                // it stays visible when there is no URL to load.
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }
            }
            params?.url?.let { loadUrl(it) }
        }
        return view
    }

    companion object {
        /**
         * newInstance writes the parameters under this key and params reads them back from it.
         */
        private const val KEY_PARAMS = "external_web_params"

        fun newInstance(params: ExternalWebParams): WebViewFragment =
            WebViewFragment().apply { arguments = bundleOf(KEY_PARAMS to params) }
    }
}
