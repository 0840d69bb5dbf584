/*
 * Starts the third-party ticket info screen with the intent its presenter builds for one ticket
 * and checks the content. The ticket type becomes the title, and the delivery's two description
 * lines plus the entry gate become the message. The link button starts a view intent for the
 * delivery's third-party URL.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TmxThirdPartyTicketInfoViewTest {

    @Test
    fun showsWhereAThirdPartyTicketIsDeliveredAndLinksToItsSite() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val ticket = EventTicket(
            mTicketId = "t-3", mTicketTypeDescription = "Parking pass", entryGate = "Gate C",
            mDelivery = TmxEventTicketsResponseBody.Delivery(
                mThirdPartyUrl = "https://parking.example.org/p/9", descriptionLine1 = "Lot 4", descriptionLine2 = "Level 2"
            )
        )
        val activity = Robolectric.buildActivity(
            TmxThirdPartyTicketInfoView::class.java, TmxThirdPartyTicketInfoPresenter.newIntent(context, ticket)
        ).setup().get()

        assertEquals("Parking pass", activity.findViewById<TextView>(R.id.tickets_tv_notification_info_title).text)
        assertEquals("Lot 4\nLevel 2\nGate C", activity.findViewById<TextView>(R.id.tickets_tv_notification_info_message).text)
        activity.findViewById<TextView>(R.id.tickets_btn_notification_info_link).performClick()
        // Robolectric records the intent the click started without launching anything, so its
        // action and data can be read here.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://parking.example.org/p/9", opened.dataString)
    }
}
