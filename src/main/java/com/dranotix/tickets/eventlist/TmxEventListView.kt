/*
 * Runs the list through EventsViewModel, which reports back through the NetworkHelper callbacks
 * below; they hide the spinner and then fill the adapter or show a banner. A separate coroutine
 * turns view-model errors into the same banner. Row taps go straight to openEvent, which sends its
 * own request without the view model. The banner and spinner are lateinit views of the current
 * view, so each callback that can arrive late first checks that a view still exists.
 */
package com.dranotix.tickets.eventlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The signed-in member's events (the tickets screen the host app opens). The sign-in client's
 * tokens are handed to the tickets back end first; tapping an event loads its tickets and opens
 * them as cards in [TmxTicketsPagerFragment], in this screen's place.
 */
class TmxEventListView : Fragment(), EventsViewModel.NetworkHelper {

    private val viewModel: EventsViewModel by viewModels()
    private lateinit var banner: TextView
    private lateinit var loading: ProgressBar
    /**
     * Built with the fragment, before any view exists, and kept when the view is recreated;
     * onViewCreated attaches it to each new RecyclerView.
     */
    private val adapter = EventsAdapter { openEvent(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_event_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        banner = view.findViewById(R.id.tickets_tv_events_banner)
        loading = view.findViewById(R.id.tickets_pb_events_loading)
        view.findViewById<RecyclerView>(R.id.tickets_rv_events).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TmxEventListView.adapter
        }
        // Tokens are stored before the load starts, in the same coroutine, because each request
        // reads the stored tokens into its headers when it is sent. The coroutine is cancelled
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            TicketsSDKSingleton.storeTokens(requireContext())
            viewModel.loadEvents(this@TmxEventListView)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any non-null error from the view model shows the generic load-failed text; the error
            // itself is not shown.
            viewModel.errorBanner.collect { error -> if (error != null) showBanner(getString(R.string.tickets_events_load_failed)) }
        }
    }

    override fun getEventsByResponse(response: String): TmxEventListResponseBody =
        Gson().fromJson(response, TmxEventListResponseBody::class.java)

    override fun sendEventsToPresenceOrderDelegate(events: TmxEventListResponseBody) = Unit

    override fun onFinishedLoading(events: List<TmxEventListModel.EventInfo>) {
        // The load can finish after the view is gone, and then nothing is updated.
        if (view == null) return
        loading.visibility = View.GONE
        adapter.events = events
        // An empty list shows the no-events text only if no banner is already up, so an earlier
        // error or expired-session message is not replaced by it.
        if (events.isEmpty() && banner.visibility != View.VISIBLE) showBanner(getString(R.string.tickets_no_events))
    }

    override fun onExpiredSession() {
        if (view == null) return
        loading.visibility = View.GONE
        showBanner(getString(R.string.tickets_session_expired))
    }

    override fun loadErrorFragment(statusCode: Int, error: String?) {
        if (view == null) return
        loading.visibility = View.GONE
        showBanner(getString(R.string.tickets_events_load_failed))
    }

    private fun showBanner(text: String) {
        banner.text = text
        banner.visibility = View.VISIBLE
    }

    /** Loads the event's tickets and shows them as cards; those in a transfer, posted or from a third party stay unsendable. */
    private fun openEvent(event: TmxEventListModel.EventInfo) {
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/member/events/${event.mEventId}/tickets.json"
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) {
                if (view == null) return
                loading.visibility = View.GONE
                // A null answer, or one without tickets, gives an empty list, and the pager still
                // opens.
                val tickets = Gson().fromJson(response, TmxEventTicketsResponseBody::class.java)?.tickets.orEmpty()
                // The same filtered list is handed over as both the transferable and the saleable
                // tickets.
                val free = tickets.filter { it.isFree() }
                val pager = TmxTicketsPagerFragment.newInstance(requireContext(), event, tickets, transferableTickets = free, saleableTickets = free)
                // id is this fragment's container, so the pager takes its place there; the
                // back-stack entry brings the list back on Back.
                parentFragmentManager.beginTransaction().replace(id, pager).addToBackStack(null).commit()
            }

            override fun onError(statusCode: Int, error: String?) {
                if (view == null) return
                loading.visibility = View.GONE
                showBanner(getString(R.string.tickets_download_error))
            }
        }
        val request = TmxNetworkRequest(
            requireContext(), Request.Method.GET, url, null, false, true, false,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        ).apply {
            // Archtics events send only the Archtics token; every other source, null included,
            // sends only the Host token.
            enableHostRequest(event.mSource != EventSource.ARCHTICS)
            enableArchticsRequest(event.mSource == EventSource.ARCHTICS)
        }
        loading.visibility = View.VISIBLE
        TmxNetworkRequestQueue.getInstance(requireContext()).addNewRequest(request)
    }

    private fun EventTicket.isFree() =
        mTransferStatus.isNullOrEmpty() && mPostingStatus.isNullOrEmpty() && !isThirdPartyType()

    private class EventsAdapter(private val onClick: (TmxEventListModel.EventInfo) -> Unit) :
        RecyclerView.Adapter<EventsAdapter.Holder>() {
        var events: List<TmxEventListModel.EventInfo> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tickets_tv_event_item_name)
            val date: TextView = view.findViewById(R.id.tickets_tv_event_item_date)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.tickets_item_event, parent, false))

        override fun getItemCount() = events.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val event = events[position]
            holder.name.text = event.mEventName
            // With a date override the override text is shown. Otherwise the date and time that
            // are present are joined by a space, so a date without a time shows alone. An event
            // with no date object leaves the row blank.
            holder.date.text = event.mEventDate?.let { if (it.mHasDateOverride) it.mDateOverrideText else listOfNotNull(it.mDate, it.mTime).joinToString(" ") }
            holder.itemView.setOnClickListener { onClick(event) }
        }
    }
}
