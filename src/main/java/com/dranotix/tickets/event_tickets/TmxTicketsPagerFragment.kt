/*
 * Hosts an event's tickets in a ViewPager2, one TmxSingleTicketView per ticket, with send, sell
 * and more-actions buttons. It acts as the view for TmxTicketsPagerPresenter, which is built in
 * onViewCreated from the arguments bundle, decides what to show and calls back through the
 * contract methods here. Ticket lists reach the pages through CardsAdapter. A refresh fetches the
 * tickets again over the network and hands them to the presenter's updateAdapter. The assign and
 * MFA screens return their outcome through the two activity launchers. Send, resale and
 * ticket-action taps open the transfer sheet, URLs or dialogs.
 */
package com.dranotix.tickets.event_tickets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Request
import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.assign.toAssignInProgress
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.moreticketactions.MoreTicketActionsJSInterface
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.transfer.InitiateTransferPostBody
import com.dranotix.tickets.transfer.TmxInitiateTransferListener
import com.dranotix.tickets.transfer.TmxInitiateTransferResponseBody
import com.dranotix.tickets.transfer.TmxTransferDialogView
import com.dranotix.tickets.transfer.TmxTransferError
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.google.gson.Gson

/**
 * An event's tickets, one card ([TmxSingleTicketView]) a page, with the send and sell buttons
 * below. The ticket lists arrive as file names in the arguments (see [newInstance]); a refresh
 * loads the event's tickets from the tickets back end again.
 */
class TmxTicketsPagerFragment : Fragment(), TmxTicketsPagerContract.View, TmxInitiateTransferListener {

    internal lateinit var presenter: TmxTicketsPagerPresenter
    private lateinit var pager: ViewPager2
    private lateinit var buttons: ModuleSendSellButtons
    private lateinit var loading: ProgressBar
    private lateinit var healthCheckRow: TextView
    private lateinit var assignBanner: TextView
    private lateinit var cannotTransferResale: TextView
    private lateinit var adapter: CardsAdapter
    /**
     * Set by showTicketActions and read when the more-options dialog opens, so the dialog lists
     * the actions shown last.
     */
    private var ticketActions: List<TmxEventTicketsResponseBody.TicketAction> = emptyList()
    /**
     * Kept so that hideMoreOptionsButtonBar and onDestroyView can dismiss a dialog that is still
     * open.
     */
    private var ticketActionsDialog: AlertDialog? = null

    /**
     * The launcher is registered as a field initializer, at construction, because the Activity
     * Result API needs registration before the fragment is created.
     */
    private val assignLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result other than RESULT_START_TRANSFER, including a cancel, reloads the tickets.
        if (it.resultCode == AssignSenderActivity.RESULT_START_TRANSFER) presenter.startTransfer()
        else presenter.handleRefreshTicketsView()
    }

    /** The MFA screen's device-verified token is kept for the member, and the transfer goes on. */
    private val mfaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val dvt = result.data?.getStringExtra("DEVICE_VERIFIED_TOKEN")
        // Success needs both RESULT_OK and a token. Anything else is treated as an error, for
        // example RESULT_OK without a token.
        if (result.resultCode == Activity.RESULT_OK && dvt != null) {
            MFATokenVerifier().storeDVT(UserInfoManager.getInstance(requireContext()).memberId, dvt)
            presenter.onMfaForTransferSuccess()
        } else {
            // The untyped getter is deprecated on newer API levels, hence the suppression. A
            // missing MFA_ERROR extra, or one of another type, is reported as USER_CANCELLED.
            @Suppress("DEPRECATION")
            presenter.onMfaForTransferError(result.data?.getSerializableExtra("MFA_ERROR") as? MFAErrorType ?: MFAErrorType.USER_CANCELLED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_tickets_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById(R.id.tickets_vp_tickets)
        buttons = view.findViewById(R.id.tickets_module_send_sell)
        loading = view.findViewById(R.id.tickets_pb_tickets_loading)
        healthCheckRow = view.findViewById(R.id.tickets_tv_health_check)
        assignBanner = view.findViewById(R.id.tickets_tv_assign_banner)
        cannotTransferResale = view.findViewById(R.id.tickets_tv_cannot_transfer_resale)
        adapter = CardsAdapter(this)
        pager.adapter = adapter
        // Every page change is reported to the presenter, including a jump made by
        // setCurrentPageItem.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = presenter.onPageChanged(position)
        })

        val args = requireArguments()
        val config = ConfigManager.getInstance(requireContext())
        val eventInfo = args.getSerializable(ARG_EVENT_INFO) as TmxEventListModel.EventInfo
        // The presenter receives the whole arguments bundle, along with a model built from the
        // event info.
        presenter = TmxTicketsPagerPresenter(this, TmxTicketsPagerModel(requireContext(), eventInfo, config), requireContext(), config, args)
        buttons.setViews(presenter)
        healthCheckRow.setOnClickListener { presenter.onHealthCheckMoreInfoTapped() }
        cannotTransferResale.setOnClickListener { presenter.onTransferResaleDisabledLabelClicked() }
        // The view's lifecycle scope is passed in, so whatever the presenter launches in it ends
        // with this view.
        presenter.start(viewLifecycleOwner.lifecycleScope)
        presenter.updateActionButtonsState(TmxNetworkUtil.isDeviceConnected(context))
        presenter.calculateTicketCardHeight()
    }

    override fun onDestroyView() {
        // Teardown runs in order: the actions dialog is closed, the adapter is detached from the
        // pager, and then the presenter is detached.
        ticketActionsDialog?.dismiss()
        pager.adapter = null
        presenter.dropView()
        super.onDestroyView()
    }

    /** The cards, one fragment per ticket, in the order the pager model sorts them. */
    private class CardsAdapter(private val host: TmxTicketsPagerFragment) : FragmentStateAdapter(host) {
        var tickets: List<EventTicket> = emptyList()
            set(value) {
                field = value
                // Any new list redraws every page.
                notifyDataSetChanged()
            }

        override fun getItemCount() = tickets.size
        /**
         * Ids come from the hash of the ticket id, so FragmentStateAdapter keeps a ticket's card
         * when the list is reordered and drops cards whose tickets are gone. containsItem has to
         * use the same mapping.
         */
        override fun getItemId(position: Int) = tickets[position].mTicketId.hashCode().toLong()
        override fun containsItem(itemId: Long) = tickets.any { it.mTicketId.hashCode().toLong() == itemId }
        override fun createFragment(position: Int): Fragment =
            TmxSingleTicketView.newInstance(tickets[position], host.presenter.getEventInfo()!!, position)
    }

    override fun populateEventList(ticketsInfo: List<EventTicket>) {
        adapter.tickets = sort(ticketsInfo)
    }

    override fun swapAdapterData(
        tickets: List<EventTicket>,
        saleableTickets: List<EventTicket>,
        transferableTickets: List<EventTicket>,
        ticketToSelect: EventTicket
    ) {
        // The saleable and transferable lists are stored first. The presenter then rebuilds from
        // the full list, the current page and the ticket to select.
        presenter.setSaleableTickets(saleableTickets)
        presenter.setTransferableTickets(transferableTickets)
        presenter.updateAdapter(tickets, pager.currentItem, ticketToSelect)
    }

    /** Loads the event's tickets from the tickets back end and shows them. */
    override fun refreshTicketsView() {
        // Without an event id nothing is requested and the loading state is left unchanged.
        val eventId = presenter.getEventId() ?: return
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/member/events/$eventId/tickets.json"
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) {
                // The presenter's loading flag is cleared on every reply, even after the view is
                // gone. The pager update runs only while the view exists.
                presenter.setTicketsLoading(false)
                setTicketsLoading(false)
                // Gson gives null for a null or empty body, so the result is an empty ticket list.
                val tickets = Gson().fromJson(response, TmxEventTicketsResponseBody::class.java)?.tickets.orEmpty()
                if (view != null) presenter.updateAdapter(tickets, pager.currentItem, null)
            }

            override fun onError(statusCode: Int, error: String?) {
                presenter.setTicketsLoading(false)
                if (view == null) return
                setTicketsLoading(false)
                // The error text from the reply is shown, or the generic download error when the
                // reply has none.
                showError(error ?: getString(R.string.tickets_download_error))
            }
        }
        val request = TmxNetworkRequest(
            requireContext(), Request.Method.GET, url, null, false, true, false,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        ).apply {
            // Only one mode is turned on, chosen by whether the event source is ARCHTICS.
            enableHostRequest(presenter.getEventSource() != EventSource.ARCHTICS)
            enableArchticsRequest(presenter.getEventSource() == EventSource.ARCHTICS)
        }
        // Loading is shown in the presenter and in the spinner before the request is queued, and
        // both listener branches clear it again.
        presenter.setTicketsLoading(true)
        setTicketsLoading(true)
        TmxNetworkRequestQueue.getInstance(requireContext()).addNewRequest(request)
    }

    override fun navigateTo(position: Int) = setCurrentPageItem(position)

    override fun setCurrentPageItem(position: Int) {
        // Positions outside the current cards are ignored, for example 5 when there are three
        // cards. The jump is made without animation.
        if (position in 0 until adapter.itemCount) pager.setCurrentItem(position, false)
    }

    override fun barcodeSelected(position: Int, superBowlOnly: Boolean, eventTicket: EventTicket) = setCurrentPageItem(position)

    override fun setTicketCardHeight(size: Float) {
        // size is treated as dp, so 400 at density 2.5 gives a minimum height of 1000 px.
        pager.minimumHeight = (size * resources.displayMetrics.density).toInt()
    }

    override fun setTicketsLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showError(exceptionMessage: String) {
        Toast.makeText(requireContext(), exceptionMessage, Toast.LENGTH_LONG).show()
    }

    override fun displayHealthCheckRow(display: Boolean, healthCheck: TmxEventListResponseBody.HealthCheck?) {
        healthCheckRow.visibility = if (display) View.VISIBLE else View.GONE
        // The text is set even while the row is hidden. A null health check leaves the text empty.
        healthCheckRow.text = healthCheck?.mMessage
    }

    override fun showHealthCheckDialog(healthCheck: TmxEventListResponseBody.HealthCheck) {
        val dialog = AlertDialog.Builder(requireContext()).setMessage(healthCheck.mMessage)
            .setPositiveButton(R.string.tickets_ok, null)
        // The details button is added only when the health check has a more-info URL.
        healthCheck.mMoreInfoUrl?.let { url -> dialog.setNeutralButton(R.string.tickets_details) { _, _ -> openUrl(url) } }
        dialog.show()
    }

    override fun displayPopup() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.tickets_transfer_resale_unavailable)
            .setPositiveButton(R.string.tickets_ok, null).show()
    }

    override fun displayTransferResaleDisabledPopup(canTransfer: Boolean, canResale: Boolean) {
        // Both actions blocked gives the combined message and only transfer blocked gives the
        // transfer message. Every other case, including only resale blocked, gives the resale
        // message.
        val message = when {
            !canTransfer && !canResale -> R.string.tickets_transfer_resale_unavailable
            !canTransfer -> R.string.tickets_transfer_unavailable
            else -> R.string.tickets_resale_unavailable
        }
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.tickets_ok, null).show()
    }

    override fun showCannotTransferResaleLabel(includeF2FTicket: Boolean, transferEnabled: Boolean, resaleEnabled: Boolean) {
        // The label is shown when includeF2FTicket is true or when either action is off. With
        // includeF2FTicket true and both actions on, it shows the resale text.
        val show = includeF2FTicket || !transferEnabled || !resaleEnabled
        cannotTransferResale.visibility = if (show) View.VISIBLE else View.GONE
        cannotTransferResale.setText(
            if (!transferEnabled && !resaleEnabled) R.string.tickets_transfer_resale_unavailable
            else if (!transferEnabled) R.string.tickets_transfer_unavailable
            else R.string.tickets_resale_unavailable
        )
    }

    override fun displaySeriesDialog() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.tickets_series_transfer)
            .setPositiveButton(R.string.tickets_ok) { _, _ -> presenter.onTransferForSeriesOkay() }
            .setNegativeButton(R.string.tickets_cancel, null).show()
    }

    /** Opens the sign-in's MFA (device verification) screen for the member, as the purchase screen does. */
    override fun displayMfaForTransfer() {
        // Without an authentication object or an MFA intent, only a verification-required toast is
        // shown.
        TicketsSDKSingleton.getTMAuthentication()
            ?.getMFAIntent(requireActivity(), UserInfoManager.getInstance(requireContext()).memberId, false, null)
            ?.let { mfaLauncher.launch(it) }
            ?: Toast.makeText(requireContext(), R.string.tickets_verification_required, Toast.LENGTH_LONG).show()
    }

    /** Opens the transfer sheet on the tickets that can be sent. */
    override fun sendTickets() {
        // The tickets that can be sent go to one fixed file. The transfer sheet gets that file's
        // name under the same key that the pager's arguments use.
        PresenceSdkFileUtils.storeTicketList(context, presenter.getTransferableTickets(), TRANSFER_FILE)
        TmxTransferDialogView.getInstance(Bundle().apply { putString("event_tickets", TRANSFER_FILE) })
            .show(childFragmentManager, "transfer")
    }

    override fun startAssign(event: EventUI) {
        // A new assign writes every ticket of the event and starts with no assign in progress.
        // editAssign writes only the given tickets and builds the in-progress state from them and
        // the current user.
        PresenceSdkFileUtils.storeTicketList(context, presenter.getAllTickets(), AssignSenderActivity.TICKETS_FILE)
        assignLauncher.launch(AssignSenderActivity.editAssign(requireContext(), event, assignInProgress = null))
    }

    override fun editAssign(event: EventUI, tickets: List<EventTicket>) {
        PresenceSdkFileUtils.storeTicketList(context, tickets, AssignSenderActivity.TICKETS_FILE)
        val inProgress = tickets.toAssignInProgress(AssignInjector.getPSDKBridge()?.getCurrentUser())
        assignLauncher.launch(AssignSenderActivity.editAssign(requireContext(), event, inProgress))
    }

    override fun launchResaleWebView(eventId: String?, eventSource: EventSource?, tickets: List<EventTicket>, isTransfer: Boolean) {
        // Resale and both NAM paths open the manage-tickets URL, or the unavailable popup when
        // there is no URL.
        presenter.getManageTicketsUrl()?.let(::openUrl) ?: displayPopup()
    }

    override fun startNAMResale(eventId: String?, eventSource: EventSource?) {
        presenter.getManageTicketsUrl()?.let(::openUrl) ?: displayPopup()
    }

    override fun startNAMTransfer(eventId: String?, eventSource: EventSource) {
        presenter.getManageTicketsUrl()?.let(::openUrl) ?: displayPopup()
    }

    /**
     * The sell button is rewired to open the given URL.
     */
    override fun setupSeatGeekSellButton(url: String) = buttons.setupSellForSeatgeek { openUrl(url) }

    override fun displayTicketActionActivity(url: String?) {
        // A null URL does nothing.
        url?.let(::openUrl)
    }

    override fun showTicketActions(actions: List<TmxEventTicketsResponseBody.TicketAction>) {
        ticketActions = actions
        // The more-options button is shown only when there is at least one action.
        buttons.displayMoreOptionsButton(actions.isNotEmpty())
    }

    override fun hideTicketActions() {
        ticketActions = emptyList()
    }

    override fun showMoreOptionsButtonBar() {
        // A local copy is used so the tapped index maps back into the same list. Each item shows
        // the action's title, or its id when the title is null.
        val actions = ticketActions
        if (actions.isEmpty()) return
        ticketActionsDialog = AlertDialog.Builder(requireContext())
            .setItems(actions.map { it.mTitle ?: it.mId }.toTypedArray()) { _, which -> presenter.onDynamicActionTapped(actions[which]) }
            .show()
    }

    override fun hideMoreOptionsButtonBar() {
        ticketActionsDialog?.dismiss()
        ticketActionsDialog = null
    }

    @Deprecated("")
    override fun showExperienceButtonBar() = showMoreOptionsButtonBar()

    @Deprecated("")
    override fun hideExperienceButtonBar() = hideMoreOptionsButtonBar()

    override fun updateExperienceActionSheet(canUpgrade: Boolean, canSitWithFriends: Boolean, canNotGoing: Boolean) {
        // The experience button is shown when any one of the three options is available.
        buttons.displayExperienceActionButton(canUpgrade || canSitWithFriends || canNotGoing)
    }

    override fun displayExperienceMenuItem(isVisible: Boolean) = buttons.displayExperienceActionButton(isVisible)
    override fun displayExperienceActionButton(display: Boolean) = buttons.displayExperienceActionButton(display)
    override fun setExperienceButtonState(enabled: Boolean) = buttons.setExperienceButtonState(enabled)
    override fun hideSellButton() = buttons.setSellButtonVisibility(false)
    override fun hideSendButton() = buttons.setSendButtonVisibility(false)
    override fun setTransferButtonProgress(isLoading: Boolean) = buttons.setTransferButtonProgress(isLoading)
    override fun setResaleButtonProgress(isLoading: Boolean) = buttons.setResaleButtonProgress(isLoading)
    /**
     * Both resale progress calls drive the same sell button.
     */
    override fun setResaleActionButtonProgress(isLoading: Boolean) = buttons.setResaleButtonProgress(isLoading)
    override fun displaySendActionButton(display: Boolean) = buttons.displaySendActionButton(display)
    override fun displaySellActionButton(display: Boolean) = buttons.displaySellActionButton(display)
    override fun displayMoreOptionsButton(display: Boolean) = buttons.displayMoreOptionsButton(display)
    override fun setMoreOptionsButtonState(enabled: Boolean) = buttons.setMoreOptionsButtonState(enabled)
    /**
     * The transfer state maps to the send button.
     */
    override fun setTransferButtonState(enabled: Boolean) = buttons.setSendTicketsState(enabled)
    override fun setSellButtonState(enabled: Boolean) = buttons.setSellButtonState(enabled)

    override fun displayVenueBanner(assignFlowEnabled: Boolean) {
        assignBanner.visibility = if (assignFlowEnabled) View.VISIBLE else View.GONE
    }

    override fun sendTransferInitiateAnalyticEvent(mSelectedTickets: List<EventTicket>, context: Context) = Unit

    override fun startSendTextSMS(smsData: MoreTicketActionsJSInterface.SmsData) {
        // The number goes into an smsto: URI and the message into the sms_body extra.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsData.phoneNumber)).putExtra("sms_body", smsData.message))
    }

    override fun onTransferInitiateStarted(postBody: InitiateTransferPostBody) = Unit

    override fun onTransferInitiateResponse(transferredTickets: List<EventTicket>?, response: TmxInitiateTransferResponseBody?) {
        // Once a transfer has started, the tickets are reloaded through the presenter.
        presenter.handleRefreshTicketsView()
    }

    override fun onTransferInitiateError(error: TmxTransferError) = showError(getString(R.string.tickets_download_error))

    override fun onTransferDismissed() = presenter.onTransferDismissed()

    private fun openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    companion object {
        private const val ARG_EVENT_INFO = "event_info"
        // Unlike the per-event files written by newInstance, this name is the same for every event
        // and is overwritten on each send.
        private const val TRANSFER_FILE = "presence_sdk_tickets_for_transfer.ser"

        /**
         * The pager for [eventInfo]: its tickets, those that can be sent and those that can be sold,
         * are kept in files named by the event and passed by name, as the presenter reads them, so
         * another event's pager does not overwrite them while this one waits to rebuild its view.
         */
        fun newInstance(
            context: Context,
            eventInfo: TmxEventListModel.EventInfo,
            tickets: List<EventTicket>,
            transferableTickets: List<EventTicket>,
            saleableTickets: List<EventTicket>,
            ticketToSelect: EventTicket? = null
        ): TmxTicketsPagerFragment {
            // For example, event id 42 gives presence_sdk_event_tickets_42.ser,
            // presence_sdk_transferable_tickets_42.ser and presence_sdk_saleable_tickets_42.ser.
            // The bundle below stores the same three names.
            PresenceSdkFileUtils.storeTicketList(context, tickets, "presence_sdk_event_tickets_${eventInfo.mEventId}.ser")
            PresenceSdkFileUtils.storeTicketList(context, transferableTickets, "presence_sdk_transferable_tickets_${eventInfo.mEventId}.ser")
            PresenceSdkFileUtils.storeTicketList(context, saleableTickets, "presence_sdk_saleable_tickets_${eventInfo.mEventId}.ser")
            return TmxTicketsPagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_EVENT_INFO, eventInfo)
                    putString("event_tickets", "presence_sdk_event_tickets_${eventInfo.mEventId}.ser")
                    putString("transferrable_tickets", "presence_sdk_transferable_tickets_${eventInfo.mEventId}.ser")
                    putString("resellable_tickets", "presence_sdk_saleable_tickets_${eventInfo.mEventId}.ser")
                    putSerializable("ticket_to_select", ticketToSelect)
                }
            }
        }
    }
}
