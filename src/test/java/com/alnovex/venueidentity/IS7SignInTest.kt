/*
 * Runs the browser sign-in that EmkitMaster.callSignInIS7 starts, end to end in Robolectric. A
 * browser package is registered so AppAuth finds one, and a local HTTPS identity server serves the
 * sign-in form. signInScreen opens IS7Activity and captures the AppAuth request it starts. The
 * tests then build AppAuth's management activity from that request, post the form with
 * signInOnPage, and hand the management activity's result back to IS7Activity with the same
 * request intent. The notifier's outcomes are collected in results and checked once the
 * asynchronous token exchange has finished.
 */
package com.alnovex.venueidentity

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.await
import com.alnovex.emkitmanager.EmkitVenueTest
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.ui.IS7Activity
import com.alnovex.venuemaps.VenueStubServer
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection

/**
 * The IS7 (browser) sign-in that EmkitMaster.callSignInIS7 starts, on a device with a web browser, against the identity
 * stand-in (stubs/venue-identity, TLS on the port the app's strings name) and the kit's init on stubs/venue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class IS7SignInTest : EmkitVenueTest() {
    private lateinit var identity: Process
    /**
     * Each notifier callback adds one line, so comparing the whole list checks both the outcome
     * and that exactly one callback ran.
     */
    private val results = mutableListOf<String>()

    @Before
    fun browserAndIdentityServer() {
        // a browser that handles http and https links, as AppAuth looks for one
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "org.example.browser.Main" }
            filter = IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            }
        }
        // Installs the package, then maps the browsable VIEW intent with an http address to it, so
        // a query for a browser resolves to this entry.
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "org.example.browser"; @Suppress("DEPRECATION") run { signatures = arrayOf(Signature("00")) } })
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser
        )
        // Returns only once the server has printed its first line, so the form is reachable before
        // any test opens it.
        identity = VenueStubServer.startIdentity()
    }

    @After
    fun stopIdentityServer() {
        identity.destroy()
        // Waits for the exit so the next test can start its own server on the same fixed port,
        // 8089, that the page address is checked against.
        identity.waitFor()
    }

    /** callSignInIS7 as the app calls it: the IS7 screen it opens, which has asked AppAuth for the authorization. */
    private fun signInScreen(): Pair<IS7Activity, Intent> {
        EmkitMaster.getInstance(app).callSignInIS7(object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) { results += "signed in ${userProfile?.uuid}" }
            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) { results += "$resCode $errorMsg" }
        })
        // Pops the intent that callSignInIS7 started from the application's record of started
        // activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(IS7Activity::class.java.name, opened.component!!.className)
        // setup() runs create, start and resume; during these IS7Activity asks for the
        // authorization with startActivityForResult, which the next line reads back.
        val is7 = Robolectric.buildActivity(IS7Activity::class.java, opened).setup().get()
        val auth = shadowOf(is7).nextStartedActivityForResult.intent
        assertEquals(AuthorizationManagementActivity::class.java.name, auth.component!!.className)
        // The request intent is returned too, because receiveResult must get that same intent to
        // match the pending request.
        return is7 to auth
    }

    /** The browser on [page]: the user enters [email] and [password] in its form; returns the address it is sent on to. */
    private fun signInOnPage(page: String, email: String, password: String): String? {
        // A GET first, as a browser loads the page; the assert message is the page itself, so a
        // failure shows what came back.
        val form = (URL(page).openConnection() as HttpsURLConnection).inputStream.bufferedReader().readText()
        assertTrue(form, form.contains("name=\"password\""))
        val post = URL(page).openConnection() as HttpsURLConnection
        // Redirects are not followed, so the Location header can be read; on success it points to
        // the app's redirect address carrying the code.
        post.instanceFollowRedirects = false
        post.doOutput = true
        post.outputStream.write("username=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        // Reading a header sends the request and waits for the response; the result is null when
        // the response has no Location, and the wrong-password test ignores it.
        return post.getHeaderField("Location")
    }

    @Test
    fun theUserSignsInOnTheIdentityPageAndTheKitStartsAsTheirUser() {
        val (is7, auth) = signInScreen()
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, auth).setup()
        // Once set up, AppAuth's screen starts the browser on the authorize address, taken here
        // from that intent's data.
        val page = shadowOf(management.get()).nextStartedActivity.data.toString()
        management.pause().stop() // the browser is in front
        assertTrue(page, page.startsWith("https://localhost:8089/oauth2/authorize?") && page.contains("client_id=vst-app"))
        val redirect = signInOnPage(page, "fan@example.com", "Venue2027!")!!
        assertTrue(redirect, redirect.startsWith("vstis7://oauth2redirect?code="))

        // the browser hands the redirect to the app, whose receiver returns it to AppAuth's screen, which answers IS7's
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create().get()
        // newIntent delivers the receiver's intent to AppAuth's screen as if it came back to the
        // front; after start and resume, it has set its result.
        management.newIntent(shadowOf(receiver).nextStartedActivity).start().resume()
        assertEquals(Activity.RESULT_OK, shadowOf(management.get()).resultCode)
        shadowOf(is7).receiveResult(auth, Activity.RESULT_OK, shadowOf(management.get()).resultIntent)

        // the code is exchanged for the user's tokens and the kit starts as that identity's user
        await { results.isNotEmpty() }
        // await ran until a callback arrived, because the code exchange and the kit's start finish
        // asynchronously.
        assertEquals(listOf("signed in guid-fan-1"), results)
        // The kit's user id and the profile's uuid are different values for the same identity.
        assertEquals("vz-fan-1", EmkitMaster.getInstance().sdkUserId)
        assertTrue(EmkitMaster.getInstance().isUserSignedIn)
    }

    @Test
    fun wrongPasswordLeavesTheUserOnThePageAndACancelledSignInIsReported() {
        val (is7, auth) = signInScreen()
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, auth).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data.toString()
        management.pause().stop() // the browser is in front
        signInOnPage(page, "fan@example.com", "wrong")

        // the user leaves the browser page without signing in and is back in the app: AppAuth's screen answers IS7's
        management.restart().resume()
        shadowOf(is7).receiveResult(auth, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        assertEquals(listOf("1 User cancelled flow"), results)
        // IS7Activity closes itself after reporting the failure.
        assertTrue(is7.isFinishing)
    }
}
