/*
 * Lets a WebView answer a fixed set of file requests from the app's assets.
 * isLocalResourceAvailable checks the last URL segment against the name set, and
 * loadFileFromAssertFolder opens the asset of that name and wraps it in a WebResourceResponse
 * whose MIME type comes from the URL's extension.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import java.io.IOException

object WebViewResourceMappingHelper {

    private val LOCAL_ASSERTS = setOf(
        "favicon-32x32.png",
        "favicon-16x16.png",
        "favicon-ico.ico",
        "loader.svg",
        "favicon-rebrand.ico"
    )

    fun isLocalResourceAvailable(url: String): Boolean {
        val filename = getFileName(url)
        return LOCAL_ASSERTS.contains(filename)
    }

    private fun getFileName(url: String): String {
        // Takes everything after the last slash, or the whole string when there is no slash. Any
        // query string stays attached, so "x/loader.svg?v=2" does not match the set.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    @Throws(IOException::class)
    fun loadFileFromAssertFolder(context: Context?, url: String): WebResourceResponse {
        Log.i(
            "MappingHelper", "cached file url: $url"
        )
        val fileName = getFileName(url)
        val mineType = getMineType(url)
        // A null context yields a null stream; an asset name that does not exist makes open throw
        // IOException.
        val inputStream = context?.assets?.open(fileName)
        return WebResourceResponse(mineType, "UTF-8", inputStream)
    }

    /**
     * Unlisted extensions fall back to the platform map, which can return null.
     */
    private fun getMineType(url: String): String? {
        // Known extensions first, then the webkit default mime type.
        return when (MimeTypeMap.getFileExtensionFromUrl(url)) {
            "js" -> "text/javascript"
            "css" -> "text/css"
            "png" -> "image/png"
            "jpg" -> "image/jpeg"
            "svg" -> "image/svg+xml"
            "ico" -> "image/x-icon"
            "woff", "woff2" -> "application/x-font-opentype"
            "ttf" -> "application/x-font-opentype"
            "eot" -> "application/x-font-opentype"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(
                    url
                )
            )
        }
    }
}
