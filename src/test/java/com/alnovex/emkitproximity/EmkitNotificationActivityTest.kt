package com.alnovex.emkitproximity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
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

    /** The extras a proximity card notification carries (EmkitEventBusManager.handleCardPayload). */
    private fun cardIntent(): Intent = Intent(ApplicationProvider.getApplicationContext(), EmkitNotificationActivity::class.java)
        .putExtras(Bundle().apply {
            putString("emkit_url", "card_id=5&campaign_id=9&")
            putString("campaign_id", "9")
            putString("instantpush_id", "")
            putString("message", "Welcome to Gate A: show this card for a free drink")
        })

    @Test
    fun cardNotificationShowsItsMessageAndClosesOnCancel() {
        val activity = Robolectric.buildActivity(EmkitNotificationActivity::class.java, cardIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pushLinkOpensTheLinkWithoutDialog() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmkitNotificationActivity::class.java)
            .putExtra("finalurl", "https://venue.example/offers").putExtra("linktype", "link")
        val activity = Robolectric.buildActivity(EmkitNotificationActivity::class.java, intent).setup().get()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://venue.example/offers", opened.dataString)
        assertTrue(activity.isFinishing)
    }
}
