/*
 * Writes cookies into Android's CookieManager for every given domain and suspends the caller until
 * the callback-based setCookie calls have finished. Each method turns on cookie acceptance and
 * counts down a latch sized to the domain list in the setCookie callback. When the count reaches
 * zero it flushes and resumes. Token cookies carry an expiry one hour after they are built.
 */
package com.dranotix.prepurchase.internal.data.cookie.datasource

import android.webkit.CookieManager
import com.dranotix.discoveryapi.utils.toGMT
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class CookieLocalDataSourceImpl(
    val cookieManager: CookieManager,
    private val calendar: Calendar
) : CookieLocalDataSource {

    override suspend fun saveAccessTokenCookies(
        domainList: List<String>,
        accessToken: String,
        hmacID: String,
        language: String
    ): Unit = suspendCoroutine { continuation ->
        cookieManager.setAcceptCookie(true)
        // One count per domain; for three domains the third callback brings the count from 1 to 0
        // and resumes.
        val latch = CountDownLatch(domainList.size)
        for (domain in domainList) {
            // The HMAC id and language cookies are set without a callback, so resuming waits only
            // on the SOTC callbacks.
            cookieManager.setCookie(domain, getHmacIDCookie(hmacID), null)
            cookieManager.setCookie(domain, getLanguageCookie(language), null)
            cookieManager.setCookie(domain, getSOTCCookie(accessToken)) {
                // Resume once the cookie has been set for every domain
                latch.countDown()
                // Callbacks can finish in any order, and only the one that reaches zero resumes,
                // so the continuation resumes at most once.
                if (latch.count == 0L) {
                    // Flushing writes the cookies to persistent storage before the caller
                    // continues.
                    cookieManager.flush()
                    continuation.resume(Unit)
                }
            }
        }
    }

    override suspend fun saveMFACookies(
        domainList: List<String>,
        deviceVerificationToken: String
    ): Unit = suspendCoroutine { continuation ->
        cookieManager.setAcceptCookie(true)
        val latch = CountDownLatch(domainList.size)
        for (domain in domainList) {
            // Only the device-verification cookie is set here, so each domain gets exactly one
            // callback.
            cookieManager.setCookie(domain, getDvtCookie(deviceVerificationToken)) {
                // Resume once the cookie has been set for every domain
                latch.countDown()
                if (latch.count == 0L) {
                    cookieManager.flush()
                    continuation.resume(Unit)
                }
            }
        }
    }

    /**
     * With no expires attribute this is a session cookie, unlike the token cookies.
     */
    private fun getLanguageCookie(language: String) = "language=$language"

    private fun getSOTCCookie(accessToken: String) =
        "SOTC=$accessToken;" + getCookieExpiryTime() + ";path='/'; secure=1"

    private fun getHmacIDCookie(hmacID: String) =
        "tm-hmac_id=$hmacID; ${getCookieExpiryTime()} path='/'; secure=1"

    private fun getDvtCookie(dvtToken: String) =
        "ma.dvt=$dvtToken; ${getCookieExpiryTime()} path='/'; secure=1"

    /**
     * Each call works on a copy of the calendar set to the current time, so every expiry comes
     * out one hour after the moment the cookie is built.
     */
    private fun getCookieExpiryTime(): String {
        val expiry = (calendar.clone() as Calendar).apply {
            timeInMillis = System.currentTimeMillis()
            add(Calendar.HOUR, 1)
        }
        return "expires=${expiry.time.toGMT()}"
    }
}
