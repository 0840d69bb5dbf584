/*
 * Serves a fixed set of font, icon and loader files from the app's assets to a WebView instead of
 * fetching them from the network. A caller first checks a URL with isLocalResourceAvailable, which
 * compares only the last path segment against the set. It then calls loadFileFromAssertFolder,
 * which opens the asset with that same name and wraps it in a WebResourceResponse whose MIME type
 * comes from the URL's extension.
 */
package com.dranotix.mobile.discovery.util

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse

class WebViewResourceMappingHelper {

    companion object {
        /**
         * Matching is exact and case-sensitive, which is why both the "Semibold" and "SemiBold"
         * spellings are listed.
         */
        private val LOCAL_ASSERTS: Set<String> = setOf(
            "Averta-Semibold.woff2",
            "Averta-SemiBold.woff2",
            "Averta-Bold.woff2",
            "Averta-Regular.woff2",
            "Averta-Light.woff2",
            "favicon-32x32.png",
            "favicon-16x16.png",
            "favicon-ico.ico",
            "loader.svg",
            "favicon-rebrand.ico",
        )

        /**
         * Check if the local resource is available.
         */
        fun isLocalResourceAvailable(url: String): Boolean {
            val fileName = getFileName(url)
            return LOCAL_ASSERTS.contains(fileName)
        }

        private fun getFileName(url: String): String {
            // Takes everything after the last slash, so ".../fonts/Averta-Bold.woff2" gives
            // "Averta-Bold.woff2". A URL with no slash comes back whole, because lastIndexOf
            // returns -1. A query string stays attached, so "loader.svg?v=2" does not match the
            // set.
            return url.substring(url.lastIndexOf("/") + 1)
        }

        /**
         * Load the file from the assets folder.
         */
        fun loadFileFromAssertFolder(context: Context?, url: String): WebResourceResponse {
            Log.i("MappingHelper", "cached file url: $url")
            val assertName = getFileName(url)
            val minetype = getMineType(url)

            // With a null context, the response carries a null data stream.
            return WebResourceResponse(
                minetype,
                "UTF-8",
                context?.assets?.open(assertName)
            )
        }

        private fun getMineType(url: String): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            // Common web types are mapped explicitly, and every font extension shares one type.
            // Any other extension falls back to the platform MimeTypeMap, which returns null for
            // unknown types.
            return when (extension) {
                "svg" -> "image/svg+xml"
                "png" -> "image/png"
                "js" -> "text/javascript"
                "css" -> "text/css"
                "woff" -> "application/x-font-opentype"
                "woff2" -> "application/x-font-opentype"
                "ttf" -> "application/x-font-opentype"
                "eot" -> "application/x-font-opentype"
                "ico" -> "image/x-icon"
                "jpg" -> "image/jpeg"
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
    }
}
