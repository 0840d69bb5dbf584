/*
 * Declares the contract for a single-ticket screen as three nested interfaces. View renders ticket
 * data and shows or enables action buttons. ViewVariant sets up display states such as pending
 * transfer, posted resale, third-party delivery and streaming. Presenter receives lifecycle,
 * connectivity and tap events and exposes its model and position as read-only properties.
 * Connectivity reaches the presenter as a Boolean argument, and processBarcode and
 * viewBarcodeTapped are suspend functions, so they must be called from a coroutine.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody.TmxPostingItem

interface TmxSingleTicketContract {

    /**
     * Every ticket argument here is a non-null EventTicket, whereas most ticket arguments in
     * ViewVariant are nullable.
     */
    interface View {

        fun applyBranding(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun displayTicketImageData(ticketImageData: TicketImageData)

        fun displayTicketInfo(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun setAvailableTicket()

        fun showNoInternetDialog()

        /**
         * ViewVariant declares the same signature, so one class implementing both interfaces
         * satisfies both with a single override.
         */
        fun showDeviceLimitBottomSheetError(ticketId: String)

        fun onAndroidPayPresenceError()

        fun displaySectionAndRow(sectionInfo: String, rowInfo: String)

        fun displaySeatInfo(seatInfo: String)

        fun displayParkwhizTickets(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun displayFlashSeatsTickets(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        /**
         * Takes position before the ticket, as displayBarcodedTicket does, while
         * displayTicketDetails takes the ticket first, so check the argument order when calling
         * these.
         */
        fun displayTicketsForSuperbowl(position: Int, eventTicket: TmxEventTicketsResponseBody.EventTicket)

        fun displayUPSTrackPackage(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun displayDownloadError()

        fun showUrl(eventTicket: TmxEventTicketsResponseBody.EventTicket, url: String)

        fun displayBarcodedTicket(position: Int, eventTicket: TmxEventTicketsResponseBody.EventTicket)

        fun displayTicketDetails(ticketInfo: TmxEventTicketsResponseBody.EventTicket, position: Int)

        fun displayInfoIcon(isThirdPartyInfo: Boolean)

        fun displayNoInfoTicketHeader()

        fun showDownloadingProgress(enable: Boolean)

        fun displayIntentChooser(fileName: String)

        fun displayTmxToast()

        fun showMFAForBarcode()

        fun showMFAForSaveToPhone()

        fun displayVerifiedLogo(thirdPartyResale: Boolean)

        fun startBindingProcess(eventId: String, ticketId: String, eventSource: EventSource)

        fun launchAddToGoogleWallet(androidWalletJwt: String, ticketId: String)

        fun launchLiveStream(link: String)

        fun displayCancelTransferForTicket(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun displayCancelPostedTicket(ticketInfo: TmxEventTicketsResponseBody.EventTicket)

        fun showEditPostingButton()

        fun hideEditPostingButton()

        fun showProgressBarOnEditListingBtn()

        fun hideProgressBarOnEditListingBtn()

        fun showViewTicketLoadingProgressBar(isLoading: Boolean)

        fun launchManagePostingWebView(eventSource: EventSource, overrideUrl: String)

        fun launchEditListingWebView(eventId: String, postingId: String, eventSource: EventSource)

        fun launchCancelPostingWebView(eventId: String, postingId: String, eventSource: EventSource)

        /**
         * Visibility and availability are separate calls for each posting and transfer button, so
         * a button can be shown but disabled, and each state needs its own call.
         */
        fun toggleManagePostingVisibility(isVisible: Boolean)

        fun toggleManagePostingAvailability(isEnabled: Boolean)

        fun toggleEditPostingVisibility(isVisible: Boolean)

        fun toggleEditPostingAvailability(isEnabled: Boolean)

        fun toggleCancelPostingVisibility(isVisible: Boolean)

        fun toggleCancelPostingAvailability(isEnabled: Boolean)

        fun toggleCancelTransferVisibility(isVisible: Boolean)

        fun toggleCancelTransferAvailability(isEnabled: Boolean)

        /**
         * The argument is nullable, so implementations must handle a null SeatSupression.
         */
        fun displaySeatSupressionViews(data: SeatSupression?)

        fun checkIfSeatRangeFits()
    }

    /**
     * Ticket state is passed as individual values such as ids, dates, names, flags and counts
     * rather than as one model object.
     */
    interface ViewVariant {
        fun loadAssignState(orderId: String?, eventId: String, eventName: String, ticketId: String, assignEntity: AssignEntity)

        fun setupThirdPartyTicket(entryGate: String?)

        fun setupFakeTicket(voidedOrderIds: List<String>)

        /**
         * setupFakeTicket takes a non-null list of non-null ids, but this method accepts a null
         * list or null entries, so the two are not interchangeable.
         */
        fun setupVoidedOrder(voidedOrderIds: List<String?>?)

        fun setupUnknownTicketPlaceholder(ticketInfo: EventTicket?)

        fun showDeviceLimitBottomSheetError(ticketId:String)

        fun setupUnavailableTicket(entryGate: String?)

        fun setupStreamingAvailableTicket(aboveButtonText: String?, promoterBranding: TmxEventListResponseBody.PromoterBranding?)

        fun setupAvailableTicketWithTimer(ticketInfo: EventTicket?, countDownDuration: Long)

        fun setupAvailableTicketForDeliveryType(entryGate: String?, deliveryServiceType: String?)

        fun setupDelayedTicket()

        fun setupStreamingTicketWithTimer(countDownDuration: Long)

        fun setupSuppressedVenueTicket(appName: String?, appUrl: String?)

        /**
         * The count is a non-null Int while the ids, date and names may be null, so
         * implementations must cope with missing text but always receive a count.
         */
        fun setupPendingTransfer(orderId: String?, isLoading: Boolean, transferId: String?, transferDate: String?, firstName: String?, lastName: String?, transferSentCount: Int)

        fun setupCompletedTransfer(orderId: String?, transferDate: String?, firstName: String?, lastName: String?, transferClaimedCount: Int)

        fun setupThirdPartyNotificationTicket(ticketInfo: EventTicket?)

        fun setupThirdPartyNotificationFlashSeatsTicket(ticketInfo: EventTicket?)

        /**
         * The posting item and orderId may be null alongside non-null count and flags, so the
         * posted layout cannot assume a posting item is present.
         */
        fun setupPostedTicket(tmxPostingItem: TmxPostingItem?, orderId: String?, isPendingState: Boolean, isLoading: Boolean, resaleListedCount: Int, postedDate: String?, isF2F: Boolean, isAssignFlowEnabled: Boolean)

        fun setupResoldTicket(tmxPostingItem: TmxPostingItem?, orderId: String?, resoldCount: Int, soldDate: String?)

        fun setupAvailableTicket(entryGate: String?, delivery: TmxEventTicketsResponseBody.Delivery?)

        fun displayThirdPartyTicketPDF()

        fun displayThirdPartyTicketReadyBy(thirdPartySeatQty: Int, month: String?, day: String?)

        fun displayThirdPartyTicketInProgress()

        fun displayThirdPartyMobileTransferTicketInProgress(ticketInfo: EventTicket?)

        fun displayThirdPartyMobileTransferTicketCompleted(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketInProgressUPS(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketDelayedUPS(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketInProgressFlashSeats(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketCompletedFlashSeats(ticketInfo: EventTicket?)

        fun displayThirdPartyMobileTransferTicketDelayed(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketCompletedUPS(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketInProgressSuperbowl(ticketInfo: EventTicket?)

        /**
         * Unlike most neighbouring third-party methods, this one and displayThirdPartyFailedTicket
         * require a non-null ticket.
         */
        fun displayThirdPartyRefundedTicket(ticketInfo: EventTicket)

        fun displayThirdPartyFailedTicket(ticketInfo: EventTicket)

        fun displayThirdPartyTicketSuperbowl(ticketInfo: EventTicket?)

        fun displayThirdPartyTicketParkwhiz(ticketInfo: EventTicket?)

        fun showViewTicketLoadingProgressBar(isLoading: Boolean)

    }

    /**
     * start, onConnectionChanged, loadAvailableTicket and onLoadingChanged all take connectivity
     * as a parameter, so the caller owns network state and must pass the current value on each
     * call.
     */
    interface Presenter {

        fun manageButtonStates()

        fun start(isConnected: Boolean)

        fun onConnectionChanged(isConnected: Boolean)

        fun loadAvailableTicket(isConnected: Boolean)

        fun showPdfViewer()

        suspend fun processBarcode()

        fun onMFASuccessForBarcode()

        fun onMFASuccessForSaveToPhone()

        fun watchOnTapped()

        fun managePostedTicketTapped()

        fun editPostedTicketTapped()

        fun cancelPostedTicketTapped()

        fun cancelTransferTapped()

        fun ticketInfoIconTapped()

        fun viewFlashSeatsTapped()

        fun viewSuperbowlTapped()

        fun viewParkwhizTapped()

        fun viewUPSTrackPackageTapped()

        suspend fun viewBarcodeTapped()

        fun ticketDetailsTapped()

        fun downloadThirdPartyTicket()

        /**
         * These three queries return a Boolean instead of calling the View, so a caller can use
         * the result to decide button state itself.
         */
        fun shouldEnableCancelActionForPendingTransfer(): Boolean

        fun shouldShowOnlyManageListingButton(): Boolean

        fun shouldShowEditAndCancelButtonsForPostedTicket(): Boolean

        fun onLoadingChanged(areTicketsLoading: Boolean, isConnected: Boolean)

        fun setupEditPostingAvailability()

        /**
         * Declared as val, so callers can read the model and position but never reassign them
         * through this interface.
         */
        val model: TmxSingleTicketModel

        val position: Int
    }
}
