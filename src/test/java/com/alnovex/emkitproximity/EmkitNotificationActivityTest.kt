/*
 * Drives a beacon card through the kit's event-bus path. The test registers EmkitEventBusManager's
 * subscriber, posts a CardGimbalDetails parsed from JSON on the default EventBus, and reads back
 * the single system notification it produces. That notification's content intent starts
 * EmkitNotificationActivity. The activity shows the card's message in an AlertDialog and finishes
 * when the dialog's negative button is pressed.
 */
package com.alnovex.emkitproximity

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.utils.EmkitEventBusManager
import com.alnovex.emkitproximity.holder.CardGimbalDetails
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EmkitNotificationActivityTest {

    @Test
    fun beaconCardEventIsNotifiedAndItsNotificationShowsTheCardDialog() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the drawable id is stored under the kit's key before the
        // event is posted.
        app.getSharedPreferences("emkit_info", 0).edit().putInt("EmkitNotificationResource", android.R.drawable.ic_dialog_info).commit()
        // the venue kit's bus subscriber, registered as EmkitMaster registers it; the manager a test before kept goes
        EmkitEventBusManager.notificationManager = null
        EmkitEventBusManager.getInstance(app).registerEventBus()
        // The finally block unregisters even if posting throws; EventBus.getDefault is shared by
        // the whole JVM, so a subscriber left behind would receive later tests' events.
        try {
            // the card a beacon sighting triggers, as the proximity SDK posts it
            EventBus.getDefault().post(Gson().fromJson("""{"title":"Gate A","message":"Welcome to Gate A: show this card for a free drink",
                "emkit_URL":"emvenue://card_id=5&campaign_id=9","campaignId":"1","instantpush_id":""}""", CardGimbalDetails::class.java))
        } finally {
            EmkitEventBusManager.getInstance(app).unRegisterEventBus()
        }
        // Checked after unregistering, so the subscriber must have built the notification during
        // post; single fails unless exactly one was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Gate A", posted.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent the PendingIntent would launch.
        val intent = shadowOf(posted.contentIntent).savedIntent
        // The link carries campaign_id=9 while the JSON's campaignId is 1, so the extra shows that
        // the id comes from emkit_URL.
        assertEquals("9", intent.getStringExtra("campaign_id"))

        val activity = Robolectric.buildActivity(EmkitNotificationActivity::class.java, intent).setup().get()
        // Runs what the activity posted to the main looper, so the dialog is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Welcome to Gate A: show this card for a free drink", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs whatever the click posted to the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
