/*
 * Drives a ticket pager for one event. At construction it loads ticket lists and a ticket to
 * select from a Bundle into the model. start then pushes that state to the view and decides which
 * send, sell, experience and more-options controls show. Transfer requests branch, in a fixed
 * order, among a forced host web transfer, an MFA token check run on the stored lifecycle scope, a
 * forced Archtics web transfer, and a direct send, which becomes a series dialog for series
 * children. Button enabling is recomputed from the connectivity and loading flags kept in fields,
 * and the ticket card height is built from fixed amounts.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleCoroutineScope

import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.tickets.EventOrders
import com.dranotix.tickets.assign.mapToUI
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.moreticketactions.MoreTicketActionsJSInterface
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.PresenceSdkFileUtils

import kotlinx.coroutines.launch

/**
 * start must run before startTransfer can take the MFA path, because only start stores the
 * lifecycle scope.
 */
class TmxTicketsPagerPresenter(
    view: TmxTicketsPagerContract.View,
    private val pagerModel: TmxTicketsPagerModel,
    private val context: Context,
    private val configManager: ConfigManager,
    args: Bundle
) : BasePresenter<TmxTicketsPagerContract.View>(), TmxTicketsPagerContract.Presenter {

    /**
     * Stays null until start runs with a view attached; while null, startTransfer skips the MFA
     * branch and falls through to the later branches.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Seeded from the "is_loading" argument and then from setTicketsLoading; while true,
     * updateActionButtonsState disables transfer, experience and more options, and the
     * saleable-tickets route to sell.
     */
    private var areTicketsLoading = false
    /**
     * Gates handleRefreshTicketsView. It starts true and is toggled only by
     * enableRefreshTicketsView and disableRefreshTicketsView.
     */
    private var canRefreshTicketsView = false

    /**
     * Holds the last value given to updateActionButtonsState so that setTicketsLoading can reapply
     * states. It starts false, so a loading change before any connectivity update leaves the
     * connectivity-gated buttons disabled.
     */
    private var isConnected = false

    init {
        canRefreshTicketsView = true
        setView(view)

        // Each list key holds a file name, not tickets; a missing or empty name leaves the model's
        // current list as it is.
        args.getString("event_tickets")?.let { fileName ->
            if (fileName.isNotEmpty()) {
                pagerModel.eventTicketList =
                    PresenceSdkFileUtils.retrieveTicketList(context, fileName)
            }
        }

        args.getString("resellable_tickets")?.let { fileName ->
            if (fileName.isNotEmpty()) {
                pagerModel.saleableTickets =
                    PresenceSdkFileUtils.retrieveTicketList(context, fileName)
            }
        }

        args.getString("transferrable_tickets")?.let { fileName ->
            if (fileName.isNotEmpty()) {
                pagerModel.transferableTickets =
                    PresenceSdkFileUtils.retrieveTicketList(context, fileName)
            }
        }

        // Bundle.getBoolean returns false when the key is absent, so tickets are treated as loaded
        // by default.
        areTicketsLoading = args.getBoolean("is_loading")

        // The nullable cast lets a stored null pass through; in that case start skips selection.
        if (args.containsKey("ticket_to_select")) {
            pagerModel.ticketToSelect =
                args.getSerializable("ticket_to_select") as TmxEventTicketsResponseBody.EventTicket?
        }
    }

    override fun start(lifecycleScope: LifecycleCoroutineScope) {
        // With no view attached nothing happens, and the scope is not stored either.
        view?.let { view ->
            this.lifecycleScope = lifecycleScope

            view.displayHealthCheckRow(pagerModel.hasHealthCheck, pagerModel.healthCheck)
            val assignFlowEnabled = configManager.isAssignFlowEnabled()
            view.displayVenueBanner(assignFlowEnabled)

            view.populateEventList(pagerModel.allTickets)

            // The index is looked up in sort(allTickets), which populateEventList does not use. A
            // ticket that is not in the list gives indexOf -1, which fails the range check, so no
            // page is selected.
            pagerModel.ticketToSelect?.let { ticketToSelect ->
                val sortedEventTicketList: List<TmxEventTicketsResponseBody.EventTicket> =
                    sort(pagerModel.allTickets)
                val selectedPosition: Int = sortedEventTicketList.indexOf(ticketToSelect)
                if (selectedPosition in 0 until pagerModel.allTickets.size) {
                    view.navigateTo(position = selectedPosition)
                    view.setCurrentPageItem(selectedPosition)
                }
            }

            view.showCannotTransferResaleLabel(
                pagerModel.isF2FTicketOnTheList(),
                pagerModel.hasTransferableTickets,
                pagerModel.hasSaleableTickets
            )

            setSendSellButtonsVisibility()

            view.setTransferButtonState(isTransferEnabledForTickets())

            //Sell button related
            if (pagerModel.sellButtonOverrideURL != null) {
                view.setupSeatGeekSellButton(pagerModel.sellButtonOverrideURL)

            } else {
                // && binds tighter than ||, so saleable tickets alone enable sell. For example, a
                // non-host event with hasSaleableTickets true still gets an enabled button.
                // Connectivity and loading are not checked here.
                view.setSellButtonState(
                    isSellEnabledForTickets()
                            && isHostEventAndUSCAMarketplace()
                            && !pagerModel.hasThirdParty
                            || pagerModel.hasSaleableTickets
                )
            }
            // Always disabled at start; only updateActionButtonsState can enable it.
            view.setExperienceButtonState(false)
            // Exactly one of the two buttons is shown: more options when the model has ticket
            // actions, the sell action button otherwise.
            if (pagerModel.hasTicketActions) {
                view.displayMoreOptionsButton(true)
                view.displaySellActionButton(false)
            } else {
                view.displayMoreOptionsButton(false)
                view.displaySellActionButton(true)
            }
        }
    }

    private fun setSendSellButtonsVisibility() {
        // Only SPORTXR hides both buttons; every other source and a null event info leave
        // visibility unchanged.
        when (pagerModel.eventInfo?.mSource) {
            EventSource.HOST,
            EventSource.ARCHTICS,
            EventSource.MICROFLEX,
            EventSource.THIRD_PARTY,
            EventSource.THIRD_PARTY_PRIMARY,
            EventSource.THIRD_PARTY_AGENT -> {
            }
            EventSource.SPORTXR -> {
                view?.hideSendButton()
                view?.hideSellButton()
            }
            null -> {
            }
        }
    }

    private fun isHostEventAndUSCAMarketplace(): Boolean {
        // True only for a HOST source when the config reports the US or Canada.
        return pagerModel.eventSource == EventSource.HOST && (configManager.isUS() || configManager.isCanada())
    }

    override fun setTicketsLoading(isLoading: Boolean) {
        areTicketsLoading = isLoading
        // Reapplies all button states using the last known connectivity.
        updateActionButtonsState(isConnected)
    }

    override fun updateAdapter(
        eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        currentSelectedPosition: Int,
        ticketToSelect: TmxEventTicketsResponseBody.EventTicket?
    ) {
        // The model merges the list and returns the page to show; the view is refilled from
        // allTickets afterwards so it reflects the merged result.
        if (view != null) {
            val position =
                pagerModel.updateEventTicketsList(
                    eventTickets,
                    currentSelectedPosition,
                    ticketToSelect
                )
            view?.populateEventList(pagerModel.allTickets)
            view?.setCurrentPageItem(position)
        }
    }

    override fun getAllTickets(): List<TmxEventTicketsResponseBody.EventTicket> {
        return pagerModel.allTickets
    }

    override fun getTransferableTickets(): List<TmxEventTicketsResponseBody.EventTicket> {
        return pagerModel.transferableTickets
    }

    override fun setTransferableTickets(value: List<TmxEventTicketsResponseBody.EventTicket>) {
        pagerModel.transferableTickets = value
    }

    override fun getEventInfo(): TmxEventListModel.EventInfo? {
        return pagerModel.eventInfo
    }

    override fun setSaleableTickets(saleableTickets: List<TmxEventTicketsResponseBody.EventTicket>) {
        pagerModel.saleableTickets = saleableTickets
    }

    /**
     * The bar is hidden before the action's URL opens, so it is not left showing behind the new
     * screen.
     */
    override fun onDynamicActionTapped(ticketAction: TmxEventTicketsResponseBody.TicketAction) {
        view?.hideMoreOptionsButtonBar()
        view?.displayTicketActionActivity(ticketAction.mUrl)
    }

    override fun onTransferDismissed() {
        // Clears the mark set by the MFA error callbacks.
        pagerModel.isTransferInProgress = false
    }

    override fun startTransfer() {
        view?.let { view ->
            val eventSource = pagerModel.eventSource
            val scope = lifecycleScope
            // Branch order decides the route. A HOST source with forced web transfer wins even
            // when MFA is enabled. An ARCHTICS source with MFA enabled and a stored scope goes
            // through MFA, never reaching the NAM transfer.
            if (eventSource == EventSource.HOST && configManager.isForceHostWebTransfer()) {
                view.launchResaleWebView(
                    eventId = getEventId(), eventSource = pagerModel.eventSource,
                    isTransfer = true, tickets = getTransferableTickets()
                )
            } else if (configManager.isMfaEnabledForSource(eventSource) && scope != null) {
                // Progress stays on until the coroutine has looked up the DVT.
                view.setTransferButtonProgress(true)
                val memberId = pagerModel.memberId
                scope.launch {
                    // The presenter is passed in so that a found token goes through
                    // onMfaForTransferSuccess, the same entry the MFA screen uses.
                    startTransferCoroutine(memberId, this@TmxTicketsPagerPresenter)
                }
            } else if (eventSource == EventSource.ARCHTICS && configManager.isForceArchticsWebTransfer()) {
                view.startNAMTransfer(eventId = getEventId(), eventSource = eventSource)
            } else {
                displaySeriesDialogOrSendTickets()
            }
        }
    }

    /** Sends at once when the member has passed MFA (holds a DVT); else asks for it first. */
    private suspend fun startTransferCoroutine(memberId: String, presenter: TmxTicketsPagerContract.Presenter) {
        // A null result means the member holds no token yet.
        val dvt = MFATokenVerifier().getDVT(memberId)
        view?.setTransferButtonProgress(false)
        if (dvt == null) view?.displayMfaForTransfer() else presenter.onMfaForTransferSuccess()
    }

    internal fun displaySeriesDialogOrSendTickets() {
        // Series children get a dialog first; onTransferForSeriesOkay then sends.
        if (pagerModel.isSeriesChild()) {
            view?.displaySeriesDialog()
        } else {
            view?.sendTickets()
        }
    }

    override fun onTransferForSeriesOkay() {
        view?.let { view ->
            view.sendTickets()
        }
    }

    /**
     * isTransferInProgress marks a transfer that an MFA error or invalid DVT error interrupted: the
     * next success clears it and sends the tickets, as the first attempt would have.
     */
    override fun onMfaForTransferSuccess() {
        // Both branches end in the same series-dialog-or-send outcome; the first one also clears
        // the mark.
        view?.let { view ->
            if (pagerModel.isTransferInProgress) {
                pagerModel.isTransferInProgress = false
                displaySeriesDialogOrSendTickets()
            } else {
                if (pagerModel.isSeriesChild()) {
                    view.displaySeriesDialog()
                } else {
                    view.sendTickets()
                }
            }
        }
    }

    /**
     * Marks the transfer as interrupted; the following onMfaForTransferSuccess call clears the mark
     * and sends the tickets.
     */
    override fun onMfaForTransferError(multiFactorAuthError: MFAErrorType) {
        pagerModel.isTransferInProgress = true
    }

    /**
     * Besides setting the mark, it reopens the MFA prompt at once so the member can verify again.
     */
    override fun onMfaTransferInvalidDvtError() {
        pagerModel.isTransferInProgress = true
        view?.displayMfaForTransfer()
    }

    override fun startResale() {
        view?.let { view ->
            if (pagerModel.isNorthAmericaRegion() && !pagerModel.hasArchticsTickets)
                view.launchResaleWebView(
                    eventId = getEventId(), eventSource = pagerModel.eventSource,
                    tickets = getAllTickets(), isTransfer = false
                )
        }
    }

    /**
     * Call this on every connectivity change; isConnected is also kept for setTicketsLoading.
     */
    override fun updateActionButtonsState(isConnected: Boolean) {
        this.isConnected = isConnected
        view?.let { view ->
            view.setTransferButtonState(isTransferEnabledForTickets() && isConnected && !areTicketsLoading)

            // Sell button related
            if (pagerModel.sellButtonOverrideURL != null) {
                // An override URL replaces the normal enable rule entirely.
                view.setupSeatGeekSellButton(pagerModel.sellButtonOverrideURL)
            } else {
                // The host, US or Canada, and no-third-party part ignores connectivity and
                // loading. For example, an offline host event in the US with a saleable order
                // keeps sell enabled.
                view.setSellButtonState(
                    (isSellEnabledForTickets()
                            && isHostEventAndUSCAMarketplace()
                            && !pagerModel.hasThirdParty)
                            || (pagerModel.hasSaleableTickets && isConnected && !areTicketsLoading)
                )
            }
            // Experience needs saleable tickets, a connection and finished loading, matching
            // experienceBtnClick's own check on saleable tickets.
            view.setExperienceButtonState(pagerModel.hasSaleableTickets && isConnected && !areTicketsLoading)
            view.setMoreOptionsButtonState(isConnected && !areTicketsLoading)
        }
    }

    override fun getEventSource(): EventSource? = pagerModel.eventSource

    override fun getEventName(): String? = pagerModel.eventName

    override fun doUpgradeTickets() {
        view?.hideExperienceButtonBar()
    }

    override fun doSitWithFriendsTickets() {
        view?.hideExperienceButtonBar()
    }

    override fun doNotGoingTickets() {
        view?.hideExperienceButtonBar()
    }

    override fun experienceBtnClick() {
        if (pagerModel.hasSaleableTickets)
            view?.showExperienceButtonBar()
    }

    override fun onMoreOptionsTapped() {
        if (pagerModel.hasTicketActions) {
            view?.showMoreOptionsButtonBar()
        }
    }

    override fun onHealthCheckMoreInfoTapped() {
        val healthCheck = pagerModel.healthCheck
        if (pagerModel.hasHealthCheck && healthCheck != null) {
            view?.showHealthCheckDialog(healthCheck)
        }
    }

    override fun onPageChanged(position: Int) {
        // A null result for the page hides any shown actions, so stale actions from the previous
        // page do not stay visible.
        pagerModel.getTicketActions(position)?.let { ticketActions ->
            view?.showTicketActions(ticketActions)
        } ?: view?.hideTicketActions()
    }

    override fun onTransferResaleDisabledLabelClicked() {
        view?.displayTransferResaleDisabledPopup(
            pagerModel.hasTransferableTickets,
            pagerModel.hasSaleableTickets
        )
    }

    override fun getPresenceEventOrder(): EventOrders? {
        return pagerModel.presenceEventOrder
    }

    override fun getVenueId(): String {
        // Returns an empty string when there is no event info or no venue id.
        return pagerModel.eventInfo?.mEventVenueId ?: ""
    }

    override fun getEventId(): String? = pagerModel.eventId

    override fun getUniqueId(): String? = pagerModel.uniqueId

    override fun hasSaleableTickets(): Boolean {
        return pagerModel.hasSaleableTickets
    }

    override fun hasHealthCheck(): Boolean {
        return pagerModel.hasHealthCheck
    }

    override fun isManageTicketsLabelEnabled(): Boolean {
        // True when a face-to-face ticket is listed and at least one of transfer or sale is
        // unavailable.
        return pagerModel.isF2FTicketOnTheList() && (!pagerModel.hasTransferableTickets || !pagerModel.hasSaleableTickets)
    }

    override fun isManageTicketsEnabled(): Boolean {
        return pagerModel.isManageTicketsEnabled()
    }

    override fun isSportsXR(): Boolean {
        return pagerModel.isSportsXR()
    }

    override fun getManageTicketsUrl(): String? {
        return pagerModel.manageTicketsUrl
    }

    override fun getOrderDataList(): List<OrderData> {
        return pagerModel.orderDataList
    }

    override fun isTransferEnabledForTickets(): Boolean {
        // Transfer counts as available if any order is transferable or any ticket can be assigned.
        return pagerModel.isAnyOrderTransferrable() || pagerModel.isAnyTicketAvailableForAssign()
    }

    override fun isSellEnabledForTickets(): Boolean {
        return pagerModel.isAnyOrderSaleable()
    }

    override fun getHasThirdParty(): Boolean {
        return pagerModel.hasThirdParty
    }

    override fun handleTransfer() {
        val assignFlowEnabled = configManager.isAssignFlowEnabled()
        if (assignFlowEnabled) {
            // Every ticket is mapped for the assign screen. editAssign also receives the raw list,
            // while startAssign gets only the mapped event.
            val allTickets = pagerModel.allTickets.map { it.mapToUI() }
            val eventUI = EventUI(
                eventId = pagerModel.eventId,
                eventName = pagerModel.eventName,
                tickets = allTickets
            )
            if (pagerModel.isAssignInProgress()) {
                view?.editAssign(eventUI, pagerModel.allTickets)
            } else {
                view?.startAssign(event = eventUI)
            }
        } else {
            // With the assign flow off, the MFA and web-transfer routing of startTransfer applies.
            startTransfer()
        }
    }

    override fun handleSell() {
        // Only ARCHTICS uses the NAM resale flow. Every other source, including null, goes to
        // startResale, which may do nothing.
        when (pagerModel.eventSource) {
            EventSource.HOST,
            EventSource.SPORTXR,
            EventSource.MICROFLEX,
            EventSource.THIRD_PARTY,
            EventSource.THIRD_PARTY_PRIMARY,
            EventSource.THIRD_PARTY_AGENT,
            null -> {
                startResale()
            }
            EventSource.ARCHTICS -> {
                view?.startNAMResale(getEventId(), pagerModel.eventSource)
            }
        }
    }

    override fun isMoreTicketActionsModuleDisabled(): Boolean {
        // Disabled for HOST events, or when no ticket has the more-action status.
        return pagerModel.eventSource == EventSource.HOST || !pagerModel.isAnyTicketAvailableForMoreActionStatus()
    }

    override fun isSeatUpgradesModuleDisabled(): Boolean {
        return pagerModel.eventSource != EventSource.ARCHTICS
    }

    override fun getHasTicketsAvailableForSeatUpgrades(): Boolean {
        return !pagerModel.isAnyTicketAvailableForExchangeStatus()
    }

    override fun isHostSeatUpgradesModuleDisabled(): Boolean {
        // Disabled only when the event is not HOST and no host upgrade is available.
        return pagerModel.eventSource != EventSource.HOST && !pagerModel.isHostUpgradeAvailable()
    }

    override fun startSendTextSMS(smsData: MoreTicketActionsJSInterface.SmsData) {
        view?.startSendTextSMS(smsData = smsData)
    }

    override fun enableRefreshTicketsView() {
        canRefreshTicketsView = true
    }

    override fun disableRefreshTicketsView() {
        canRefreshTicketsView = false
    }

    override fun handleRefreshTicketsView() {
        if (canRefreshTicketsView) {
            view?.refreshTicketsView()
        }
    }

    override fun calculateTicketCardHeight() {
        // Worked example: with a module delegate the base is 248; with a locale other than es-MX
        // it stays 248; with no health check, 224; with the manage label disabled, 188; after
        // padding, 212; with the assign flow on and a 2400 px tall display, 298.
        val baseCardHeight =
            if (TicketsSDKSingleton.getModuleDelegate() != null) BASE_CARD_HEIGHT_WITH_SEND
            else BASE_CARD_HEIGHT
        // A long section label sets the height to 0F instead of a computed value.
        val cardHeight = if (getHasMultilineSection()) {
            0F
        } else {
            val translationCardHeight =
                if (configManager.locale.toLanguageTag().equals("es-MX", ignoreCase = true)) {
                    baseCardHeight - TRANSLATION_LABEL_HEIGHT
                } else baseCardHeight

            val healthCheckCardHeight =
                if (!hasHealthCheck()) {
                    translationCardHeight - HEALTH_CHECK_HEIGHT
                } else translationCardHeight

            val mtmCardHeight = if (!isManageTicketsLabelEnabled()) {
                healthCheckCardHeight - MTM_LABEL_HEIGHT
            } else healthCheckCardHeight

            val paddingHeight = mtmCardHeight + TAG_VIEW_PADDING

            if (configManager.isAssignFlowEnabled() &&
                context.resources.displayMetrics.heightPixels > MAX_HEIGHT_PX_FOR_CARD_VIEW
            ) {
                paddingHeight + BANNER_HEIGHT
            } else paddingHeight
        }
        view?.setTicketCardHeight(cardHeight)
    }

    private fun getHasMultilineSection(): Boolean {
        // Compares each label's character count against SECTION_MAX_WORDS; a label of exactly 10
        // characters counts, and a null label does not.
        return pagerModel.allTickets.any {
            it.mSectionLabel?.let { sectionLabel ->
                sectionLabel.isNotEmpty() &&
                        sectionLabel.length >= SECTION_MAX_WORDS
            } == true
        }
    }

    companion object {

        /**
         * These float amounts are added to or subtracted from the card height passed to
         * setTicketCardHeight.
         */
        private const val TRANSLATION_LABEL_HEIGHT = 24F

        private const val HEALTH_CHECK_HEIGHT = 24F
        private const val MTM_LABEL_HEIGHT = 36F
        private const val BASE_CARD_HEIGHT = 224F
        private const val BASE_CARD_HEIGHT_WITH_SEND = 248F
        private const val TAG_VIEW_PADDING = 24F
        private const val BANNER_HEIGHT = 86F
        /**
         * Compared against the display height in raw pixels.
         */
        private const val MAX_HEIGHT_PX_FOR_CARD_VIEW = 2000
        /**
         * Used as a character-length threshold in getHasMultilineSection.
         */
        private const val SECTION_MAX_WORDS = 10
    }
}
