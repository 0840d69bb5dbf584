/*
 * Builds one ticket card inside the pager. The seat header is filled here, and the state area
 * below it is handed to a TmxSingleTicketVariantView that the presenter drives. onViewCreated
 * reads the ticket, event and position from the arguments written by newInstance, builds the model
 * and presenter, attaches this view and starts the presenter with the device's connectivity at
 * that moment. The presenter then calls back through the contract methods, which set header text,
 * open dialogs, URLs or activities, or forward to the variant view. Binding the ticket to the
 * device posts to the tickets back end, and on success the presenter goes on to the barcode.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.dranotix.presence.SecureEntryKoinContext
import com.dranotix.presence.SecureEntryViewModel
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.AssignSenderRepositoryImpl
import com.dranotix.tickets.util.TMTicketsBrandingColor
import com.dranotix.tickets.util.TmxToast
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * One ticket card of the pager: the seat header and, below it, the state layout that
 * [TmxSingleTicketVariantView] picks for the ticket (barcode, streaming, resale, transfer, third party...).
 */
class TmxSingleTicketView : Fragment(), TmxSingleTicketContract.View, CountdownTimerView.CountDownExpiredListener {

    /**
     * This field is assigned in onViewCreated. The label getters and most callbacks read through
     * it, so they depend on the view having been created.
     */
    internal lateinit var mPresenter: TmxSingleTicketPresenter
    private lateinit var variantView: TmxSingleTicketVariantView

    private lateinit var header: View
    private lateinit var eventName: TextView
    private lateinit var verified: TextView
    private lateinit var sectionTitle: TextView
    private lateinit var rowTitle: TextView
    private lateinit var seatTitle: TextView
    private lateinit var section: TextView
    private lateinit var row: TextView
    private lateinit var seat: TextView
    private lateinit var seatInfoIcon: ImageView
    private lateinit var barcode: TextView
    private lateinit var saveToPhone: AppCompatButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_single_ticket, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        header = view.findViewById(R.id.tickets_ll_ticket_header)
        eventName = view.findViewById(R.id.tickets_tv_event_name)
        verified = view.findViewById(R.id.tickets_tv_verified)
        sectionTitle = view.findViewById(R.id.tickets_tv_section_title)
        rowTitle = view.findViewById(R.id.tickets_tv_row_title)
        seatTitle = view.findViewById(R.id.tickets_tv_seat_title)
        section = view.findViewById(R.id.tickets_tv_section)
        row = view.findViewById(R.id.tickets_tv_row)
        seat = view.findViewById(R.id.tickets_tv_seat)
        seatInfoIcon = view.findViewById(R.id.tickets_iv_seat_info)
        barcode = view.findViewById(R.id.tickets_tv_barcode)
        saveToPhone = view.findViewById(R.id.tickets_btn_save_to_android_pay)

        // The casts below rely on newInstance having stored a ticket and an event under these
        // keys. A fragment built without them fails here.
        val args = requireArguments()
        val configManager = ConfigManager.getInstance(requireContext())
        val model = TmxSingleTicketModel(
            requireContext(),
            args.getSerializable(ARG_TICKET) as EventTicket,
            args.getSerializable(ARG_EVENT) as TmxEventListModel.EventInfo,
            args.getInt(ARG_POSITION),
            configManager
        )
        // The variant view is built before the presenter because the presenter receives it in its
        // constructor.
        variantView = TmxSingleTicketVariantView(this, view.findViewById<FrameLayout>(R.id.tickets_fl_ticket_state))
        mPresenter = TmxSingleTicketPresenter(model, configManager, variantView, labels())
        // The view is attached before start and manageButtonStates run. onDestroyView detaches it
        // again.
        mPresenter.setView(this)
        mPresenter.start(TmxNetworkUtil.isDeviceConnected(context))
        mPresenter.manageButtonStates()
    }

    override fun onDestroyView() {
        // The presenter is detached here, as the counterpart of setView in onViewCreated.
        mPresenter.dropView()
        super.onDestroyView()
    }

    /**
     * labels() is evaluated as a constructor argument before mPresenter is assigned. The three
     * display labels are therefore getters that read the presenter's model on each access, while
     * the other four are string resources read once.
     */
    private fun labels() = object : SeatSupressionLabels {
        override val generalAdmission = getString(R.string.tickets_general_admission)
        override val defaultSectionLabel = getString(R.string.tickets_section)
        override val defaultRowLabel = getString(R.string.tickets_row)
        override val defaultSeatLabel = getString(R.string.tickets_seat)
        override val displaySectionLabel get() = mPresenter.model.getDisplayTextForLabel(mPresenter.model.ticketInfo.mSectionLabel)
        override val displayRowLabel get() = mPresenter.model.getDisplayTextForLabel(mPresenter.model.ticketInfo.mRowLabel)
        override val displaySeatLabel get() = mPresenter.model.seatInfo
    }

    /** Taps of the card's buttons that lead to the ticket's barcode or delivery page. */
    internal suspend fun fetchBarcodeTicket(variant: TmxSingleTicketVariantView) {
        // The fetch, delivery and barcode-screen taps all end in this same presenter call.
        mPresenter.viewBarcodeTapped()
    }

    internal suspend fun fetchDeliveryTicket(variant: TmxSingleTicketVariantView) {
        mPresenter.viewBarcodeTapped()
    }

    internal suspend fun showBarcodeScreen(variant: TmxSingleTicketVariantView) {
        mPresenter.viewBarcodeTapped()
    }

    /** A delayed ticket asks again: the card is rebuilt from the ticket as it is now. */
    internal suspend fun requestTicketRefresh(variant: TmxSingleTicketVariantView) {
        // Reports loading as finished, together with the connectivity checked at this moment.
        mPresenter.onLoadingChanged(false, TmxNetworkUtil.isDeviceConnected(context))
    }

    override fun onCountDownExpired() {
        // When the card's countdown runs out, the available ticket is loaded again with
        // connectivity checked at that moment.
        mPresenter.loadAvailableTicket(TmxNetworkUtil.isDeviceConnected(context))
    }

    override fun applyBranding(ticketInfo: EventTicket) {
        header.setBackgroundColor(TMTicketsBrandingColor.getBrandingOrTMColor(context))
    }

    override fun displayTicketImageData(ticketImageData: TicketImageData) {
        eventName.text = ticketImageData.title
    }

    override fun displayTicketInfo(ticketInfo: EventTicket) =
        startActivity(TmxThirdPartyTicketInfoPresenter.newIntent(requireContext(), ticketInfo))

    override fun setAvailableTicket() {
        // The save button is shown only when the model holds a non-empty wallet token. Its tap
        // goes to the presenter's save-to-phone step.
        saveToPhone.visibility = if (mPresenter.model.androidWalletJwt.isNullOrEmpty()) View.GONE else View.VISIBLE
        saveToPhone.setOnClickListener { mPresenter.onMFASuccessForSaveToPhone() }
    }

    override fun showNoInternetDialog() = showMessage(getString(R.string.tickets_no_internet))

    override fun showDeviceLimitBottomSheetError(ticketId: String) = variantView.showDeviceLimitBottomSheetError(ticketId)

    override fun onAndroidPayPresenceError() = variantView.onAndroidPayPresenceError()

    override fun displaySectionAndRow(sectionInfo: String, rowInfo: String) {
        section.text = sectionInfo
        row.text = rowInfo
    }

    override fun displaySeatInfo(seatInfo: String) {
        seatInfoIcon.visibility = View.GONE
        seat.visibility = View.VISIBLE
        seat.text = seatInfo
    }

    /**
     * These four third-party displays share one path, which opens the ticket's third-party URL.
     */
    override fun displayParkwhizTickets(ticketInfo: EventTicket) = openThirdParty(ticketInfo)
    override fun displayFlashSeatsTickets(ticketInfo: EventTicket) = openThirdParty(ticketInfo)
    override fun displayTicketsForSuperbowl(position: Int, eventTicket: EventTicket) = openThirdParty(eventTicket)
    override fun displayUPSTrackPackage(ticketInfo: EventTicket) = openThirdParty(ticketInfo)

    private fun openThirdParty(ticket: EventTicket) {
        // A missing delivery, a missing URL or an empty URL all fall through to the no-ticket-file
        // toast.
        ticket.mDelivery?.mThirdPartyUrl?.takeIf { it.isNotEmpty() }?.let { openUrl(it) } ?: displayTmxToast()
    }

    override fun displayDownloadError() = TmxToast.showShort(context, R.string.tickets_download_error)

    override fun showUrl(eventTicket: EventTicket, url: String) = openUrl(url)

    override fun displayBarcodedTicket(position: Int, eventTicket: EventTicket) {
        // Shows the barcode value, or the barcode URL when the ticket has no barcode.
        barcode.text = eventTicket.barcode ?: eventTicket.barcodeUrl
        barcode.visibility = View.VISIBLE
    }

    override fun displayTicketDetails(ticketInfo: EventTicket, position: Int) =
        showMessage(listOfNotNull(ticketInfo.mTicketTypeDescription, ticketInfo.entryGate).joinToString("\n"))

    override fun displayInfoIcon(isThirdPartyInfo: Boolean) {
        // The info icon and the seat text share one slot, and displaySeatInfo reverses these two
        // visibilities.
        seat.visibility = View.GONE
        seatInfoIcon.visibility = View.VISIBLE
        seatInfoIcon.setOnClickListener { mPresenter.ticketInfoIconTapped() }
    }

    override fun displayNoInfoTicketHeader() {
        section.text = "-"
        row.text = "-"
        seat.text = "-"
    }

    override fun showDownloadingProgress(enable: Boolean) = variantView.showPdfDownloadingProgress(enable)

    override fun displayIntentChooser(fileName: String) {
        // The URI authority is the app's package name joined to the PDF provider name, followed by
        // the files-directory path and the file name. The read-permission flag lets the app picked
        // in the chooser open the file through that provider.
        val uri = Uri.parse("content://${requireContext().packageName}.${TmxSingleTicketPresenter.TMX_PDF_PROVIDER_NAME}/" +
                "${requireContext().filesDir.path}/$fileName")
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.tickets_open_with)))
    }

    override fun displayTmxToast() = TmxToast.showShort(context, R.string.tickets_no_ticket_file)

    override fun showMFAForBarcode() = TmxToast.showLong(context, R.string.tickets_verification_required)

    override fun showMFAForSaveToPhone() = TmxToast.showLong(context, R.string.tickets_verification_required)

    override fun displayVerifiedLogo(thirdPartyResale: Boolean) {
        // The verified label is shown only for third-party resale tickets.
        verified.visibility = if (thirdPartyResale) View.VISIBLE else View.GONE
    }

    /**
     * Binds the ticket to this device for the event's binding [eventId]: the presence part signs the
     * device key (SecureEntryViewModel) and the tickets back end records it. The card then shows the
     * barcode, or the device-limit sheet when the back end already holds its limit of other devices.
     */
    override fun startBindingProcess(eventId: String, ticketId: String, eventSource: EventSource) {
        // The presence modules are loaded before the view model is fetched from that container.
        SecureEntryKoinContext.loadModules(requireContext().applicationContext)
        val metadata = SecureEntryKoinContext.koin.get<SecureEntryViewModel>().signedRetMetadata()
        // The signed metadata bytes are Base64 encoded without line breaks so they fit in one JSON
        // string. The body has two fields: ticket_id and ret_metadata.
        val body = Gson().toJson(mapOf("ticket_id" to ticketId, "ret_metadata" to Base64.encodeToString(metadata, Base64.NO_WRAP)))
        // The event id goes into the path, so event 123 posts to
        // .../member/device_bindings/123.json.
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/member/device_bindings/$eventId.json"
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) {
                // Nothing happens once the fragment has no view. Otherwise processBarcode runs in
                // the view's lifecycle scope and is cancelled if that view is destroyed first.
                if (view != null) viewLifecycleOwner.lifecycleScope.launch { mPresenter.processBarcode() }
            }

            override fun onError(statusCode: Int, error: String?) {
                if (view == null) return
                // Status 409 returns as soon as the device-limit sheet is opened. It skips the
                // progress reset and the toast that every other failure gets.
                if (statusCode == DEVICE_LIMIT_REACHED) return showDeviceLimitBottomSheetError(ticketId)
                showViewTicketLoadingProgressBar(false)
                displayDownloadError()
            }
        }
        val request = TmxNetworkRequest(
            requireContext(), Request.Method.POST, url, body, true, true, false,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        ).apply {
            // Exactly one of the two request modes is turned on, chosen by whether the event
            // source is ARCHTICS.
            enableHostRequest(eventSource != EventSource.ARCHTICS)
            enableArchticsRequest(eventSource == EventSource.ARCHTICS)
        }
        TmxNetworkRequestQueue.getInstance(requireContext()).addNewRequest(request)
    }

    override fun launchAddToGoogleWallet(androidWalletJwt: String, ticketId: String) =
        openUrl("https://pay.google.com/gp/v/save/$androidWalletJwt")

    override fun launchLiveStream(link: String) = openUrl(link)

    override fun displayCancelTransferForTicket(ticketInfo: EventTicket) =
        confirm(R.string.tickets_cancel_transfer_question) {
            // Loading is shown before the cancel starts. On success the enclosing pager reloads
            // its tickets, and on failure loading is cleared and the error toast is shown.
            mPresenter.onLoadingChanged(true, TmxNetworkUtil.isDeviceConnected(context))
            // the assign flow's cancel of the transfer; the pager then loads the tickets again
            viewLifecycleOwner.lifecycleScope.launch {
                // The call runs in the view's lifecycle scope. When the card is not inside a
                // TmxTicketsPagerFragment, the as? cast gives null and nothing reloads.
                AssignSenderRepositoryImpl(requireContext()).cancel(ticketInfo, "${ticketInfo.mTransferId}")
                    .onSuccess { (parentFragment as? TmxTicketsPagerFragment)?.presenter?.handleRefreshTicketsView() }
                    .onFailure {
                        mPresenter.onLoadingChanged(false, TmxNetworkUtil.isDeviceConnected(context))
                        displayDownloadError()
                    }
            }
        }

    override fun displayCancelPostedTicket(ticketInfo: EventTicket) =
        confirm(R.string.tickets_cancel_posting_question) { mPresenter.onLoadingChanged(true, TmxNetworkUtil.isDeviceConnected(context)) }

    override fun showEditPostingButton() = variantView.toggleEditPostingButton(true)
    override fun hideEditPostingButton() = variantView.toggleEditPostingButton(false)
    override fun showProgressBarOnEditListingBtn() = variantView.toggleProgressBarOnEditListingBtn(true)
    override fun hideProgressBarOnEditListingBtn() = variantView.toggleProgressBarOnEditListingBtn(false)
    override fun showViewTicketLoadingProgressBar(isLoading: Boolean) = variantView.showViewTicketLoadingProgressBar(isLoading)

    override fun launchManagePostingWebView(eventSource: EventSource, overrideUrl: String) = openUrl(overrideUrl)

    override fun launchEditListingWebView(eventId: String, postingId: String, eventSource: EventSource) =
        mPresenter.model.eventInfo.mManageTicketsUrl?.let { openUrl(it) } ?: Unit

    override fun launchCancelPostingWebView(eventId: String, postingId: String, eventSource: EventSource) =
        mPresenter.model.eventInfo.mManageTicketsUrl?.let { openUrl(it) } ?: Unit

    override fun toggleManagePostingVisibility(isVisible: Boolean) = variantView.toggleManagePostingVisibility(isVisible)
    override fun toggleManagePostingAvailability(isEnabled: Boolean) = variantView.toggleManagePostingAvailability(isEnabled)
    override fun toggleEditPostingVisibility(isVisible: Boolean) = variantView.toggleEditPostingVisibility(isVisible)
    override fun toggleEditPostingAvailability(isEnabled: Boolean) = variantView.toggleEditPostingAvailability(isEnabled)
    override fun toggleCancelPostingVisibility(isVisible: Boolean) = variantView.toggleCancelPostingVisibility(isVisible)
    override fun toggleCancelPostingAvailability(isEnabled: Boolean) = variantView.toggleCancelPostingAvailability(isEnabled)
    override fun toggleCancelTransferVisibility(isVisible: Boolean) = variantView.toggleCancelTransferVisibility(isVisible)
    override fun toggleCancelTransferAvailability(isEnabled: Boolean) = variantView.toggleCancelTransferAvailability(isEnabled)

    override fun displaySeatSupressionViews(data: SeatSupression?) {
        // A null value leaves the current section, row and seat titles in place.
        data ?: return
        sectionTitle.text = data.section.title
        rowTitle.text = data.row.title
        seatTitle.text = data.seat.title
    }

    /** A seat range too long for its column drops to a smaller text size. */
    override fun checkIfSeatRangeFits() {
        // For example, "101-108" has 7 characters and keeps its size, while "1010-1017" has 9 and
        // drops to 12 sp.
        if (seat.text.length > SEAT_RANGE_MAX_CHARS) seat.textSize = SMALL_TEXT_SP
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showMessage(message: String?) {
        AlertDialog.Builder(requireContext()).setTitle(R.string.tickets_details).setMessage(message)
            .setPositiveButton(R.string.tickets_ok, null).show()
    }

    private fun confirm(question: Int, onOk: () -> Unit) {
        // OK runs onOk, and cancel only closes the dialog.
        AlertDialog.Builder(requireContext()).setMessage(question)
            .setPositiveButton(R.string.tickets_ok) { _, _ -> onOk() }
            .setNegativeButton(R.string.tickets_cancel, null).show()
    }

    companion object {
        private const val ARG_TICKET = "ticket"
        private const val ARG_EVENT = "event_info"
        private const val ARG_POSITION = "position"
        private const val SEAT_RANGE_MAX_CHARS = 7
        private const val SMALL_TEXT_SP = 12f
        /**
         * The binding request answers with HTTP 409 when the device limit is reached.
         */
        private const val DEVICE_LIMIT_REACHED = 409

        /**
         * Stores the ticket, the event and the position under the keys that onViewCreated reads
         * back.
         */
        fun newInstance(ticket: EventTicket, eventInfo: TmxEventListModel.EventInfo, position: Int) =
            TmxSingleTicketView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_TICKET, ticket)
                    putSerializable(ARG_EVENT, eventInfo)
                    putInt(ARG_POSITION, position)
                }
            }
    }
}
