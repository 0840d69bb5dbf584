/*
 * Writes the fan's sign-in cookies into the web view's CookieManager for every given URL, then
 * flushes them to persistent storage.
 */
package com.dranotix.purchase.internal.data.cookie.datasource

import android.webkit.CookieManager
import com.dranotix.purchase.internal.util.getHmacCookie
import com.dranotix.purchase.internal.util.getSotcCookie

/** The web view's cookies that carry the fan's sign-in to the purchase pages. */
internal interface CookieLocalDataSource {
    suspend fun saveAccessTokenCookies(urlList: List<String>, accessToken: String)
    suspend fun saveMFACookies(urlList: List<String>, deviceVerificationToken: String)
}

internal class CookieLocalDataSourceImpl(private val cookieManager: CookieManager) : CookieLocalDataSource {
    override suspend fun saveAccessTokenCookies(urlList: List<String>, accessToken: String) {
        // For every URL, both cookies are built from the same access token by getSotcCookie and
        // getHmacCookie; an empty list writes nothing but still flushes.
        urlList.forEach {
            cookieManager.setCookie(it, getSotcCookie(accessToken))
            cookieManager.setCookie(it, getHmacCookie(accessToken))
        }
        cookieManager.flush()
    }

    override suspend fun saveMFACookies(urlList: List<String>, deviceVerificationToken: String) {
        // secure limits the cookie to HTTPS, and path=/ applies it to every path on each URL's
        // host.
        urlList.forEach { cookieManager.setCookie(it, "ma.dvt=$deviceVerificationToken; path=/; secure") }
        cookieManager.flush()
    }
}
