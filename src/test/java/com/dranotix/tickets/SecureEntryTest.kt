/*
 * Runs the secure-entry flow under Robolectric against two local stubs: a sign-in configuration
 * with device binding switched on, and a tickets back end whose two tickets both require binding.
 * openEvent starts the app, finishes sign-in, reopens the same deep link and taps one event row.
 * tapViewBarcode then lays out the ticket pager until the card for the given ticket id exists, and
 * taps its barcode button. Event ev-1 lists no bound devices, so its barcode appears. Event ev-2
 * already lists one, so the device-limit sheet opens instead, and stop resets the shared SDK state
 * between tests.
 */
package com.dranotix.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.alnovex.emvenue.ignite.IgniteActivity
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.TicketsScreen.layOut
import com.dranotix.tickets.event_tickets.TmxSingleTicketView
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Secure entry from the app's start: the fan opens My tickets (vst://ticketmaster) of the app's ticketing team,
 * whose sign-in configuration (stubs/ticketing-auth) turns device binding on, and taps View Barcode on a ticket
 * of stubs/tickets that needs this device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class SecureEntryTest : ScreenTest() {
    /**
     * The JSON fragment is inserted into the sign-in stub's configuration; both the binding flag
     * and the redirect scheme that completeModernAccountsPage uses below come from it.
     */
    private val signIn = SignInStub.withFan(""""local": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
        "hostClientId": "host.android", "redirectScheme": "teamapp", "allowTeamToHostSystemExchange": "true",
        "isSafetixDeviceBindingFeatureEnabled": "true"}""")
    /**
     * Event ev-1 has no bound_devices entry, while ev-2 already lists one device, which is what
     * sends the second test to the device limit; both tickets set device_key_binding_required.
     */
    private val tickets = TicketsStub(mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "source": "host", "device_binding_id": "bind-1"},
            {"id": "ev-2", "name": "Derby", "source": "host", "device_binding_id": "bind-2", "bound_devices": ["b3RoZXIgcGhvbmU="]}]""",
        "tickets.json" to """[
            {"ticket_id": "t-1", "event_id": "ev-1", "order_id": "ord-1", "source": "host", "section_label": "101", "row_label": "A",
             "seat_label": "1", "render_status": "AVAILABLE", "barcode": "8001001", "delivery": {"segment_type": "BARCODE"},
             "device_key_binding_required": true},
            {"ticket_id": "t-3", "event_id": "ev-2", "order_id": "ord-2", "source": "host", "section_label": "7", "row_label": "C",
             "seat_label": "9", "render_status": "AVAILABLE", "barcode": "8002009", "delivery": {"segment_type": "BARCODE"},
             "device_key_binding_required": true}]"""
    ))
    /**
     * The singleton client and the token store outlive a single test, so both are cleared before
     * the two stub processes are shut down; otherwise the next test could skip sign-in.
     */
    @After
    fun stop() {
        TicketsSDKSingleton.ticketsSdkClient = null
        TokenManager.getInstance(ApplicationProvider.getApplicationContext()).clear()
        tickets.close()
        signIn.close()
    }

    /** My tickets as the app opens it: the ticketing sign-in first, then the fan's events; the cards of event [index]. */
    private fun openEvent(index: Int): TmxTicketsPagerFragment {
        val main = Screens.start()
        // The first launch of the deep link opens the sign-in page; the events list appears only
        // on the second launch below, after sign-in has finished.
        val signingIn = Screens.startedActivity<IgniteActivity>("vst://ticketmaster", main)
        // The scheme of this redirect must match redirectScheme in the configuration above for the
        // code to be picked up.
        SignInStub.completeModernAccountsPage(signingIn, "teamapp://archticslogin?code=fan-code")
        Screens.settle("signed in") { signingIn.isFinishing }
        val ignite = Screens.startedActivity<IgniteActivity>("vst://ticketmaster", main)
        // A missing list or adapter counts as zero rows; two rows correspond to the two events in
        // events.json.
        TicketsStub.awaitMain { (ignite.findViewById<RecyclerView>(R.id.tickets_rv_events)?.adapter?.itemCount ?: 0) == 2 }
        return TicketsScreen.openEvent(ignite, index)
    }

    /** The shown card of ticket [ticketId] and its barcode line, after a tap on View Barcode. */
    private fun tapViewBarcode(pager: TmxTicketsPagerFragment, ticketId: String): TextView {
        val pages = pager.requireView().findViewById<ViewPager2>(R.id.tickets_vp_tickets)
        var card: TmxSingleTicketView? = null
        TicketsStub.awaitMain {
            // The pager creates its page fragments through layout, so it is measured again on each
            // pass until the wanted card and its button exist.
            pages.layOut()
            card = pager.childFragmentManager.fragments.filterIsInstance<TmxSingleTicketView>()
                .firstOrNull { it.view != null && it.mPresenter.model.ticketInfo.mTicketId == ticketId }
            card?.view?.findViewById<View>(R.id.tickets_view_barcode_id) != null
        }
        // The wait above only ends once card is set and its barcode button is present, so the
        // non-null assertions hold here.
        card!!.requireView().findViewById<View>(R.id.tickets_view_barcode_id).performClick()
        return card!!.requireView().findViewById(R.id.tickets_tv_barcode)
    }

    @Test
    fun aTicketThatNeedsThisDeviceIsBoundBeforeItsBarcodeShows() {
        val barcode = tapViewBarcode(openEvent(0), "t-1")
        // The barcode line becomes visible only after binding completes, so the test waits instead
        // of reading it straight after the tap.
        TicketsStub.awaitMain { barcode.visibility == View.VISIBLE }
        assertEquals("8001001", barcode.text.toString())
    }

    @Test
    fun aTicketHeldOnAnotherDeviceShowsTheDeviceLimitSheetInsteadOfItsBarcode() {
        val barcode = tapViewBarcode(openEvent(1), "t-3")
        TicketsStub.awaitMain { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val wallet = sheet.findViewById<TextView>(R.id.bottom_sheet_btn_save_to_google_wallet)!!
        val support = sheet.findViewById<TextView>(R.id.btn_show_fan_support_pages)!!
        // The sheet's buttons get a height only once the dialog has been laid out, so a positive
        // height shows the sheet was actually rendered.
        TicketsStub.awaitMain { support.height > 0 }
        assertEquals(listOf("Save to Google Wallet", "Contact Fan Support"), listOf(wallet.text.toString(), support.text.toString()))
        // The barcode line of the refused ticket stays GONE while the sheet is shown.
        assertEquals(View.GONE, barcode.visibility)
    }
}
