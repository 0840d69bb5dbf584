/*
 * Checks that a new push token reaches every place it is stored: the emkit_info shared
 * preferences, the kit instance and the device persistence manager each report it. It then checks
 * that an app-user update request reaches the account server. Robolectric builds and creates the
 * service, and onNewToken is called on it directly.
 */
package com.lanmefen.vzsportsapp.utils

import android.content.Context
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.persistence.DevicePersistenceManager
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Accounts
import com.lanmefen.vzsportsapp.ui.authorization.AccountsScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The push-token update: the messaging service hands a new token to the signed-in app's venue kit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class AppMessagingServiceTest : AccountsScreenTest() {

    @Test
    fun aNewPushTokenIsStoredAndTheKitUpdatesItsAppUser() {
        val activity = Screens.start()
        Accounts.signedIn(activity)
        // the account stand-in logs each request it answers to the stub servers' log
        val log = File("target/stubs-servers.log")
        // The log's length before the call marks where new entries start. The check below reads
        // only the bytes after that offset, so requests made before the token change cannot
        // satisfy it.
        val logged = log.length()
        Robolectric.buildService(AppMessagingService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("registration_id", null))
        assertEquals("token-2", EmkitInstance.getInstance(activity).deviceId)
        assertEquals("token-2", DevicePersistenceManager(activity).getDeviceId())
        Screens.settle("app user update") {
            log.readBytes().let { String(it, logged.toInt(), it.size - logged.toInt()) }.contains("\"PUT /emcards/eMcard_V21/appUsers/vz-dana ")
        }
    }
}
