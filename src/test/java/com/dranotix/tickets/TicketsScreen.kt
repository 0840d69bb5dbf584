/*
 * Drives the tickets screen the way the app reaches it, so several tests can share one flow:
 * register a team, sign the fan in, start IgniteActivity, open an event and fill in the transfer
 * sheet. The steps must run in order. signIn returns the manager that show needs, show returns the
 * activity that openEvent needs, and pickSeat and sendTo need an open pager. Every step advances
 * the main looper through TicketsStub.awaitMain until its screen state appears, so callers receive
 * views that are already attached and laid out.
 */
package com.dranotix.tickets

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.ignite.IgniteActivity
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.VzBrandingColors
import com.alnovex.emvenue.ignite.VzIgniteTeam
import com.alnovex.emvenue.ignite.VzTmConfig
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.transfer.TmxTransferDialogView
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The tickets screen as the app opens it through IgniteManager: a team of the app's ticketing config whose
 * consumer key names its sign-in configuration in stubs/ticketing-auth (SignInStub.withFan), the fan signed in.
 */
object TicketsScreen {

    /**
     * The team of consumer key [apiKey]: its fan signs in with their own token, then the app asks for the token
     * (IgniteManager.getAccessToken), which sets the tickets client.
     */
    fun signIn(host: FragmentActivity, apiKey: String): IgniteManager {
        // The sign-in key serves as team id and consumer key alike, and the consumer key selects
        // the sign-in configuration.
        VzTmConfig.addTeam(VzIgniteTeam.create().withTeamId(apiKey).withTeamName("Team").withConsumerKey(apiKey)
            .withBrandingColors(VzBrandingColors("#102030", "#405060", "#708090")).build())
        val manager = IgniteManager(apiKey)
        // The variable is set inside the coroutine, which makes progress only while awaitMain
        // idles the main looper.
        var token: String? = null
        host.lifecycleScope.launch {
            // login receives the fan token both directly and through the external provider; any
            // error throws from onError and fails the test.
            VzTmConfig.tmAuthenticationBuilder.build(host).login(
                context = host, activityResultLauncher = null, accessToken = "fan-token", onSuccess = {},
                onError = { code, message -> throw AssertionError("$code $message") },
                externalTokenProvider = object : ExternalTokenProvider { override suspend fun fetchExternalToken() = "fan-token" },
                activity = host,
                loginLauncher = host.activityResultRegistry.register("login", ActivityResultContracts.StartActivityForResult()) {}
            )
            // The token is requested only after login has returned.
            token = manager.getAccessToken(host)
        }
        TicketsStub.awaitMain { token != null }
        assertNotNull(token)
        return manager
    }

    /** [signIn], then what the tickets screen does first: the sign-in's tokens and members stored for the tickets back end. */
    fun signInAndStore(host: FragmentActivity, apiKey: String) {
        signIn(host, apiKey)
        var stored = false
        // storeTokens returns a Boolean, and awaitMain waits for true, so a false result ends in
        // the 10 s failure.
        host.lifecycleScope.launch { stored = TicketsSDKSingleton.storeTokens(host) }
        TicketsStub.awaitMain { stored }
    }

    /** IgniteManager.showTickets, once the screen lists [events] events. */
    fun show(host: FragmentActivity, manager: IgniteManager, events: Int): IgniteActivity {
        manager.showTickets(host)
        // showTickets only records an intent on the host, so the activity is built here from that
        // recorded intent.
        val ignite = Robolectric.buildActivity(IgniteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val connectivity = ignite.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The activity's connectivity service is given an active network with internet capability,
        // so the screen's connectivity checks report access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // A missing list or adapter counts as zero rows, so the wait lasts until exactly [events]
        // rows are bound.
        TicketsStub.awaitMain { (ignite.findViewById<RecyclerView>(R.id.tickets_rv_events)?.adapter?.itemCount ?: 0) == events }
        return ignite
    }

    /** Taps the row of event [index]: its ticket pager, once shown. */
    fun openEvent(ignite: IgniteActivity, index: Int): TmxTicketsPagerFragment {
        val list = ignite.findViewById<RecyclerView>(R.id.tickets_rv_events)
        // Rows exist only after layout, and getChildAt returns visible rows only, so [index] must
        // fall among the rows that fit in 1920 px.
        list.layOut()
        list.getChildAt(index).performClick()
        var pager: TmxTicketsPagerFragment? = null
        TicketsStub.awaitMain {
            pager = ignite.supportFragmentManager.fragments.filterIsInstance<TmxTicketsPagerFragment>().firstOrNull()
            pager?.view != null
        }
        return pager!!
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 px, so lists and pagers create their children
     * without a real window.
     */
    fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The pager's Send. */
    fun tapSend(pager: TmxTicketsPagerFragment) {
        pager.requireView().findViewById<View>(R.id.tickets_btn_send_tickets).performClick()
        // Idling runs the work the click posted, so the next screen is in place once the call
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The transfer sheet, once open, as the fan fills it in: seat [seat] (0-based) of the first row, to the recipient's page. */
    fun pickSeat(pager: TmxTicketsPagerFragment, seat: Int): View {
        // The sheet is a child fragment tagged transfer whose view appears later, so the code
        // waits for the view, not just the fragment.
        TicketsStub.awaitMain { pager.childFragmentManager.findFragmentByTag("transfer")?.view != null }
        val root = (pager.childFragmentManager.findFragmentByTag("transfer") as TmxTransferDialogView).requireView()
        val groups = root.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups)
        groups.layOut()
        // Only the first seat group is used, so [seat] indexes within that group's row.
        val seats = groups.getChildAt(0).findViewById<RecyclerView>(R.id.tickets_seat_selection_rv)
        seats.layOut()
        seats.getChildAt(seat).performClick()
        // Forward is enabled only after a seat has been selected.
        TicketsStub.awaitMain { root.findViewById<View>(R.id.tickets_tv_forward).isEnabled }
        root.findViewById<View>(R.id.tickets_tv_forward).performClick()
        TicketsStub.awaitMain { root.findViewById<View>(R.id.tickets_btn_enter_recipient) != null }
        root.findViewById<View>(R.id.tickets_btn_enter_recipient).performClick()
        TicketsStub.awaitMain { root.findViewById<View>(R.id.tickets_et_email_or_phone) != null }
        return root
    }

    /** The recipient's page filled in ([contact]: an e-mail address or a phone number), then Send. */
    fun sendTo(sheet: View, firstName: String, lastName: String, contact: String) {
        sheet.findViewById<EditText>(R.id.tickets_et_first_name).setText(firstName)
        sheet.findViewById<EditText>(R.id.tickets_et_last_name).setText(lastName)
        sheet.findViewById<EditText>(R.id.tickets_et_email_or_phone).setText(contact)
        // Nothing waits after this tap; callers poll the stub's transfers to see the result.
        sheet.findViewById<View>(R.id.tickets_btn_initiate_transfer).performClick()
    }
}
