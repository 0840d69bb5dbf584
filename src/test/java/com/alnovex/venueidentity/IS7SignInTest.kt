package com.alnovex.venueidentity

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.VenueKitState
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.ui.IS7Activity
import com.lanmefen.utils.LanmefenContextProvider
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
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

/** The IS7 (browser) sign-in that EmkitMaster.callSignInIS7 starts, on a device with a web browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class IS7SignInTest {
    private val app get() = ApplicationProvider.getApplicationContext<EmkitHostApp>()

    @Before
    fun start() {
        VenueKitState.reset()
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        // a browser that handles http and https links, as AppAuth looks for one
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "org.example.browser.Main" }
            filter = IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            }
        }
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "org.example.browser"; @Suppress("DEPRECATION") run { signatures = arrayOf(Signature("00")) } })
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser
        )
    }

    @After
    fun stop() = VenueKitState.reset()

    @Test
    fun signInAsksTheIdentityServerForACodeAndACancelledSignInIsReported() {
        val results = mutableListOf<String>()
        EmkitMaster.getInstance(app).callSignInIS7(object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) { results += "signed in" }
            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) { results += "$resCode $errorMsg" }
        })
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(IS7Activity::class.java.name, opened.component!!.className)
        val is7 = Robolectric.buildActivity(IS7Activity::class.java, opened).setup().get()

        // the authorization request of the configured client, for a code sent back to the app's redirect
        val auth = shadowOf(is7).nextStartedActivityForResult.intent
        assertEquals(AuthorizationManagementActivity::class.java.name, auth.component!!.className)
        val request = auth.getStringExtra("authRequest")!!
        assertTrue(request, request.contains("\"clientId\":\"vst-app\"") && request.contains("\"responseType\":\"code\""))
        assertTrue(request, request.contains("vstis7:\\/\\/oauth2redirect") && request.contains("8089\\/oauth2\\/authorize"))

        // the user leaves the browser page without signing in: AppAuth answers with its cancel error
        shadowOf(is7).receiveResult(auth, Activity.RESULT_CANCELED,
            AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.toIntent())
        assertEquals(listOf("1 User cancelled flow"), results)
        assertTrue(is7.isFinishing)
    }
}
