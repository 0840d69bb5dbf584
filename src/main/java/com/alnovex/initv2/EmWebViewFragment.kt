/*
 * Builds a fragment whose whole view is a WebView made in code. getInstance puts the URL and
 * native data into the argument Bundle, so both survive recreation, and onCreateView reads them
 * back each time it builds the view.
 */
package com.alnovex.initv2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows an SDK web page; the optional native data (JSON) is readable by the page as
 * EmkitNative.getData().
 */
class EmWebViewFragment : Fragment() {

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_DATA = "nativeData"

        fun getInstance(context: Context, url: String?): EmWebViewFragment = getInstance(context, url, null)

        fun getInstance(context: Context, url: String?, nativeData: String?): EmWebViewFragment =
            EmWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_DATA, nativeData)
                }
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With a WebViewClient set, links the page follows load inside this view rather than
        // leaving the app.
        webView.webViewClient = WebViewClient()
        // The bridge captures this once, so the page sees the value as of view creation; when it
        // is null, getData answers "{}".
        val data = arguments?.getString(ARG_DATA)
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun getData(): String = data ?: "{}"
        }, "EmkitNative")
        // With no URL the view stays blank.
        arguments?.getString(ARG_URL)?.let { webView.loadUrl(it) }
        return webView
    }
}
