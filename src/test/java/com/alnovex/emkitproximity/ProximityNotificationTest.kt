/*
 * Feeds a sightings-service answer straight to EmkitUtility.handleNotification and follows it
 * through to the screen. Exactly one notification must be posted, and its content intent starts
 * EmkitNotificationActivity. With the answer's type set to link, the activity starts an
 * ACTION_VIEW intent on the link and finishes itself during setup.
 */
package com.alnovex.emkitproximity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.utils.EmkitUtility
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity
import com.alnovex.initv2.model.EmkitSightingsResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProximityNotificationTest {
    @Test
    fun sightingAnswerIsNotifiedAndItsLinkOpens() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The same drawable id under the same key as in the card test, written synchronously
        // before the notification is built.
        app.getSharedPreferences("emkit_info", 0).edit().putInt("EmkitNotificationResource", android.R.drawable.ic_dialog_info).commit()
        // what the sightings service answers when a beacon sighting triggers a campaign
        val answer = Gson().fromJson("""{"gcm":{"data":{"title":"Welcome","message":"Gate A is open",
            "type":"link","link":"https://venue.example/gates","campaign_id":"9"}}}""", EmkitSightingsResponse::class.java)
        // The answer's gcm.data object supplies the title, message, type, link and campaign id.
        EmkitUtility.getInstance(app).handleNotification(answer)

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        val intent = shadowOf(posted[0].contentIntent).savedIntent
        val activity = Robolectric.buildActivity(EmkitNotificationActivity::class.java, intent).setup().get()
        // setup has already run onCreate, so the link was started and finish called before these
        // checks.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://venue.example/gates", opened.dataString)
        assertTrue(activity.isFinishing)
    }
}
