package com.dranotix.tickets.eventlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnovex.emvenue.ignite.IgniteActivity
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.VzBrandingColors
import com.alnovex.emvenue.ignite.VzIgniteTeam
import com.alnovex.emvenue.ignite.VzTmConfig
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxSingleTicketView
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The tickets screen as the app opens it (IgniteManager.showTickets) for a signed-in fan: their events, then an event's ticket cards. */
@RunWith(RobolectricTestRunner::class)
class TmxEventListViewTest {
    private lateinit var signInServer: Process
    private lateinit var host: FragmentActivity

    @Before
    fun startSignInServer() {
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText(
                """{"configurations": {"tickets-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}},
                   "accounts": [{"externalToken": "fan-token", "archtics": {"member_id": "A-1"}, "host": {"member_id": "H-1"}}]}"""
            )
        }
        signInServer = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:${signInServer.inputStream.bufferedReader().readLine()}/")
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ConfigManager.getInstance(host).apply { setMarket("US"); setAssignFlowEnabled(false) }
    }

    @After
    fun stop() {
        TicketsSDKSingleton.ticketsSdkClient = null
        TokenManager.getInstance(host).clear()
        signInServer.destroy()
    }

    /** Signs the fan in with the team's sign-in client and sets the tickets client, as the app's token request does. */
    private fun signIn(manager: IgniteManager) {
        var token: String? = null
        host.lifecycleScope.launch {
            VzTmConfig.tmAuthenticationBuilder.build(host).login(
                context = host, activityResultLauncher = null, accessToken = "fan-token", onSuccess = {},
                onError = { code, message -> throw AssertionError("$code $message") },
                externalTokenProvider = object : ExternalTokenProvider { override suspend fun fetchExternalToken() = "fan-token" },
                activity = host,
                loginLauncher = host.activityResultRegistry.register("login", ActivityResultContracts.StartActivityForResult()) {}
            )
            token = manager.getAccessToken(host)
        }
        TicketsStub.awaitMain { token != null }
        assertNotNull(token)
    }

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun TmxSingleTicketView.state(): ViewGroup = requireView().findViewById(R.id.tickets_fl_ticket_state)

    @Test
    fun showTicketsListsTheFansEventsAndOpensAnEventsTicketCards() = TicketsStub(mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "source": "host"}, {"id": "ev-2", "name": "Derby", "source": "host"}]""",
        "tickets.json" to javaClass.getResource("/tickets/event_tickets.json")!!.readText()
    )).use {
        VzTmConfig.addTeam(VzIgniteTeam.create().withTeamId("team-t").withTeamName("Team").withConsumerKey("tickets-key")
            .withBrandingColors(VzBrandingColors("#102030", "#405060", "#708090")).build())
        val manager = IgniteManager("team-t")
        signIn(manager)

        manager.showTickets(host)
        val ignite = Robolectric.buildActivity(IgniteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        TicketsStub.awaitMain {
            list = ignite.findViewById(R.id.tickets_rv_events)
            (list?.adapter?.itemCount ?: 0) == 2
        }
        list!!.layOut()
        val rows = (0 until list!!.childCount).map { list!!.getChildAt(it) }
        assertEquals(listOf("Home Opener", "Derby"), rows.map { it.findViewById<TextView>(R.id.tickets_tv_event_item_name).text.toString() })

        rows[0].performClick()
        var pager: TmxTicketsPagerFragment? = null
        TicketsStub.awaitMain {
            pager = ignite.supportFragmentManager.fragments.filterIsInstance<TmxTicketsPagerFragment>().firstOrNull()
            pager?.view != null
        }
        val pages = pager!!.requireView().findViewById<ViewPager2>(R.id.tickets_vp_tickets)
        assertEquals(4, pages.adapter!!.itemCount)

        // each card in section order shows the state the ticket's data gives
        val variants = (0 until 4).map { position ->
            pages.setCurrentItem(position, false)
            var card: TmxSingleTicketView? = null
            TicketsStub.awaitMain {
                pages.layOut()
                card = pager!!.childFragmentManager.fragments.filterIsInstance<TmxSingleTicketView>()
                    .firstOrNull { it.view != null && it.mPresenter.model.position == position }
                card?.state()?.childCount == 1
            }
            val state = card!!.state()
            card!!.mPresenter.model.ticketInfo.mTicketId to listOf(
                R.id.tickets_tv_posted_ticket_title, R.id.tickets_view_barcode_id, R.id.tickets_btn_watch_live_stream, R.id.tickets_tv_third_party_ticket_state
            ).first { state.findViewById<View>(it) != null }
        }
        assertEquals(listOf(
            "t-resale" to R.id.tickets_tv_posted_ticket_title, "t-barcode" to R.id.tickets_view_barcode_id,
            "t-stream" to R.id.tickets_btn_watch_live_stream, "t-third" to R.id.tickets_tv_third_party_ticket_state
        ), variants)
    }
}
