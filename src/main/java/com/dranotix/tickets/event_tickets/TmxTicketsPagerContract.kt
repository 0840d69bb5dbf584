/*
 * Defines the contract between a ticket pager screen and its presenter. The presenter drives the
 * View through display, navigation and button-state commands. The View forwards taps, page
 * changes, MFA results and connectivity to the Presenter, and reads event data back through its
 * getters. Nearly every signature uses TmxEventTicketsResponseBody.EventTicket, so ticket lists
 * pass between the two sides without conversion.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.tickets.EventOrders
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.moreticketactions.MoreTicketActionsJSInterface
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI

interface TmxTicketsPagerContract {
    interface View {
        /**
         * The three ticket lists arrive in one call, so the view can refresh all of its adapter
         * data at once. ticketToSelect is non-null here, while Presenter.updateAdapter takes a
         * nullable one, so a null selection must be resolved before this call.
         */
        fun swapAdapterData(
            tickets: List<TmxEventTicketsResponseBody.EventTicket>,
            saleableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            ticketToSelect: TmxEventTicketsResponseBody.EventTicket
        )

        /**
         * The display flag and the health check arrive together, and the health check may be null.
         * showHealthCheckDialog, by contrast, needs a non-null health check, so a caller must have
         * one before opening the dialog.
         */
        fun displayHealthCheckRow(display: Boolean, healthCheck: TmxEventListResponseBody.HealthCheck?)
        fun displayPopup()
        fun displaySeriesDialog()
        fun displayTicketActionActivity(url: String?)
        fun editAssign(event: EventUI, tickets: List<TmxEventTicketsResponseBody.EventTicket>)
        fun navigateTo(position: Int)
        fun hideSellButton()
        fun hideSendButton()
        @Deprecated("")
        fun hideExperienceButtonBar()
        fun hideMoreOptionsButtonBar()
        fun displayMfaForTransfer()
        /**
         * The two flags say which of the transfer and resale actions are allowed, so one popup
         * covers either or both being disabled.
         */
        fun displayTransferResaleDisabledPopup(canTransfer: Boolean, canResale: Boolean)
        fun hideTicketActions()
        /**
         * isTransfer opens the web page for sending the tickets (a forced web transfer) rather than
         * for selling them.
         */
        fun launchResaleWebView(eventId: String?, eventSource: EventSource?, tickets: List<TmxEventTicketsResponseBody.EventTicket>, isTransfer: Boolean)
        /**
         * Takes the same EventTicket type used elsewhere in this contract, so no mapping is needed
         * between views.
         */
        fun populateEventList(ticketsInfo: List<TmxEventTicketsResponseBody.EventTicket>)
        fun refreshTicketsView()
        fun sendTickets()
        fun setCurrentPageItem(position: Int)
        fun setTicketCardHeight(size: Float)
        fun setTicketsLoading(isLoading: Boolean)
        fun showError(exceptionMessage: String)
        fun showHealthCheckDialog(healthCheck: TmxEventListResponseBody.HealthCheck)
        fun showTicketActions(actions: List<TmxEventTicketsResponseBody.TicketAction>)
        fun startAssign(event: EventUI)
        fun startNAMResale(eventId: String?, eventSource: EventSource?)
        /**
         * Unlike startNAMResale, this requires a non-null EventSource, so a transfer cannot start
         * until the source is known.
         */
        fun startNAMTransfer(eventId: String?, eventSource: EventSource)
        /**
         * includeF2FTicket is passed alongside the two enabled flags, so the label can depend on
         * all three together.
         */
        fun showCannotTransferResaleLabel(includeF2FTicket: Boolean, transferEnabled: Boolean, resaleEnabled: Boolean)
        fun setTransferButtonProgress(isLoading: Boolean)
        fun setResaleButtonProgress(isLoading: Boolean)
        fun setResaleActionButtonProgress(isLoading: Boolean)
        fun setupSeatGeekSellButton(url: String)
        /**
         * Needs an Android Context in addition to the selected tickets.
         */
        fun sendTransferInitiateAnalyticEvent(mSelectedTickets: List<TmxEventTicketsResponseBody.EventTicket>, context: Context)
        fun startSendTextSMS(smsData: MoreTicketActionsJSInterface.SmsData)
        fun barcodeSelected(position: Int, superBowlOnly: Boolean, eventTicket: TmxEventTicketsResponseBody.EventTicket)
        /**
         * The display* methods show or hide a control, while the matching set*State methods only
         * enable or disable it. A button can therefore be visible but disabled.
         */
        fun displaySendActionButton(display: Boolean)
        fun displaySellActionButton(display: Boolean)
        fun displayMoreOptionsButton(display: Boolean)
        fun setMoreOptionsButtonState(enabled: Boolean)
        fun setTransferButtonState(enabled: Boolean)
        fun setSellButtonState(enabled: Boolean)
        fun updateExperienceActionSheet(canUpgrade: Boolean, canSitWithFriends: Boolean, canNotGoing: Boolean)
        fun displayExperienceActionButton(display: Boolean)
        fun displayVenueBanner(assignFlowEnabled: Boolean)
        fun setExperienceButtonState(enabled: Boolean)
        fun displayExperienceMenuItem(isVisible: Boolean)
        @Deprecated("")
        fun showExperienceButtonBar()
        fun showMoreOptionsButtonBar()
    }

    interface Presenter {
        fun handleRefreshTicketsView()
        fun enableRefreshTicketsView()
        fun disableRefreshTicketsView()
        fun onPageChanged(position: Int)
        /**
         * Receives a LifecycleCoroutineScope, so coroutines launched in it are cancelled when the
         * owning lifecycle is destroyed.
         */
        fun start(lifecycleScope: LifecycleCoroutineScope)
        fun handleTransfer()
        fun startTransfer()
        fun handleSell()
        fun startResale()
        fun updateAdapter(eventTickets: List<TmxEventTicketsResponseBody.EventTicket>, currentSelectedPosition: Int, ticketToSelect: TmxEventTicketsResponseBody.EventTicket?)
        /**
         * These report the outcome of the MFA step shown by View.displayMfaForTransfer. The error
         * callback carries an MFAErrorType, and a separate callback covers an invalid DVT.
         */
        fun onMfaForTransferSuccess()
        fun onMfaForTransferError(multiFactorAuthError: MFAErrorType)
        fun onMfaTransferInvalidDvtError()
        fun onTransferForSeriesOkay()
        fun onTransferDismissed()
        fun onTransferResaleDisabledLabelClicked()

        /**
         * This has the same signature as View.startSendTextSMS, so the presenter can pass the
         * SmsData through unchanged.
         */
        fun startSendTextSMS(smsData: MoreTicketActionsJSInterface.SmsData)
        fun onDynamicActionTapped(ticketAction: TmxEventTicketsResponseBody.TicketAction)

        fun setSaleableTickets(saleableTickets: List<TmxEventTicketsResponseBody.EventTicket>)
        fun setTicketsLoading(isLoading: Boolean)

        /**
         * The event id, name, URL and source getters may return null. Callers must handle a
         * missing value before they use it.
         */
        fun getEventId(): String?
        fun getEventName(): String?
        fun getManageTicketsUrl(): String?
        fun getAllTickets(): List<TmxEventTicketsResponseBody.EventTicket>
        fun getEventSource(): EventSource?
        fun getTransferableTickets(): List<TmxEventTicketsResponseBody.EventTicket>
        /**
         * Pairs with getTransferableTickets, so the transferable set can be replaced from outside
         * the presenter.
         */
        fun setTransferableTickets(tickets: List<TmxEventTicketsResponseBody.EventTicket>)
        fun isSellEnabledForTickets(): Boolean
        fun isTransferEnabledForTickets(): Boolean
        fun getOrderDataList(): List<OrderData>
        fun getEventInfo(): TmxEventListModel.EventInfo?
        fun getHasThirdParty(): Boolean
        fun isSportsXR(): Boolean
        fun hasSaleableTickets(): Boolean
        fun isManageTicketsEnabled(): Boolean
        fun isManageTicketsLabelEnabled(): Boolean
        fun calculateTicketCardHeight()

        fun getUniqueId(): String?

        fun updateActionButtonsState(isConnected: Boolean)

        fun onHealthCheckMoreInfoTapped()
        fun hasHealthCheck(): Boolean
        fun doUpgradeTickets()
        fun doSitWithFriendsTickets()
        fun doNotGoingTickets()
        fun experienceBtnClick()
        /**
         * Unlike getEventId, this returns a non-null String.
         */
        fun getVenueId(): String
        /**
         * Returns null when no EventOrders value is available.
         */
        fun getPresenceEventOrder(): EventOrders?
        fun getHasTicketsAvailableForSeatUpgrades(): Boolean
        fun isMoreTicketActionsModuleDisabled(): Boolean
        fun isSeatUpgradesModuleDisabled(): Boolean
        fun isHostSeatUpgradesModuleDisabled(): Boolean
        fun onMoreOptionsTapped()
    }
}
