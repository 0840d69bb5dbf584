/*
 * Tests the Send button of TransferSellOrderButtonsModule. The handler builds plain intents, and
 * the launcher only records the order extra of each intent it receives. sendWith builds the module
 * with the given orders, clicks its first button and idles the main looper. The tests then check
 * either the recorded order ids or the fragment manager for the order-picking dialog.
 */
package com.dranotix.tickets

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.dranotix.tickets.event_tickets.OrderData
import com.dranotix.tickets.event_tickets.SelectOrdersDialogView
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TransferSellOrderHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Send with one order goes straight to that order; with several the member picks one first. */
@RunWith(RobolectricTestRunner::class)
class TransferSellOrderButtonsModuleTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val launched = mutableListOf<String?>()
    /**
     * Records intents instead of starting activities; reading contract throws, which would fail
     * the test.
     */
    private val launcher = object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched += input.getStringExtra("order") }
        override fun unregister() {}
        override val contract: ActivityResultContract<Intent, *> get() = error("not used")
    }
    private val handler = object : TransferSellOrderHandler {
        // Only transfer intents carry the order extra, so sell or order intents would be recorded
        // as null.
        override fun transfer(context: Context, eventId: String, uniqueId: String, encodedOrderId: String?) =
            Intent("transfer").putExtra("order", encodedOrderId)
        override fun sell(context: Context, eventId: String, encodedOrderId: String?) = Intent("sell")
        override fun order(context: Context, eventId: String, encodedOrderId: String?, url: String) = Intent("order")
    }

    /**
     * Each order holds one ticket whose encoded order id equals the order id, so the recorded
     * extra shows which order was chosen.
     */
    private fun order(id: String, transfer: Boolean) = OrderData(
        OrderData.Order(id, null, isTransferEligible = transfer, isResaleEligible = false),
        listOf(EventTicket(mTicketId = "t-$id", mEventId = "ev-1", mEncodedOrderId = id))
    )

    private fun sendWith(vararg orders: OrderData) {
        TransferSellOrderButtonsModule(activity, activity.supportFragmentManager, "ev-1", "u-1", orders.toList(), handler, launcher)
            .build().findViewById<android.view.View>(R.id.tickets_module_btn1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun oneTransferableOrderIsSentDirectly() {
        // Only enc-1 is transfer-eligible, and with a single candidate the intent is launched at
        // once.
        sendWith(order("enc-1", transfer = true), order("enc-2", transfer = false))
        assertEquals(listOf("enc-1"), launched)
    }

    @Test
    fun severalTransferableOrdersAskWhichOne() {
        sendWith(order("enc-1", transfer = true), order("enc-2", transfer = true))
        // With two eligible orders nothing is launched yet, and the picker dialog is found by its
        // tag.
        assertEquals(emptyList<String?>(), launched)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SelectOrdersDialogView") is SelectOrdersDialogView)
    }
}
