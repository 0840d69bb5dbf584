/*
 * Drives one ticket card. On start, and whenever loading state changes, initTicket reads the
 * model's ticket and event data, walks an ordered chain of states (third-party resale, suppressed
 * venue, transfer, posting, voided or fake, assign, identity entry, delayed, available) and hands
 * the first match to the variant view. Taps are forwarded to the contract view, some of them gated
 * by region and source checks on the config manager. A third-party PDF download runs through the
 * model with this presenter as both Volley callbacks: onResponse saves the bytes and opens a
 * chooser, and dropView deletes the saved file. Viewing a barcode may pass through device binding
 * and then MFA first.
 */
package com.dranotix.tickets.event_tickets

import com.android.volley.Response
import com.android.volley.VolleyError
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.mapToData
import java.util.Locale

/**
 * Implements the Volley success and error listeners so the presenter can pass itself twice to
 * model.downloadThirdPartyTicket and receive the PDF bytes or the failure directly.
 */
internal class TmxSingleTicketPresenter(
    override val model: TmxSingleTicketModel,
    private val configManager: ConfigManager,
    private val viewVariant: TmxSingleTicketVariantView,
    seatSuppressionLabels: SeatSupressionLabels
) : BasePresenter<TmxSingleTicketContract.View>(), TmxSingleTicketContract.Presenter,
    Response.Listener<ByteArray>, Response.ErrorListener {

    enum class ThirdPartyOrderState {
        POSTED,
        SENT,
        COMPLETED,
        ERROR,
        THIRD_PARTY_CONFIRMED,
        THIRD_PARTY_NOTIFICATION,
        THIRD_PARTY_DELAYED
    }

    companion object {
        const val TMX_PDF_PROVIDER_NAME = "TmxProvider"
        /**
         * Base name used when the ticket has no order id, so such downloads are saved as
         * "tempThirdPartyTicket.pdf" and reuse one file.
         */
        const val TEMP_PDF_FILE_NAME = "tempThirdPartyTicket"
    }

    /**
     * Comes from the model and is passed back to the view with details and barcode calls so it can
     * tell which card in the list acted.
     */
    override val position: Int
        get() = model.position

    /**
     * Last connectivity value seen by onConnectionChanged. It starts false and start() does not
     * set it, so the first callback reporting true refreshes the buttons, while a first callback
     * reporting false does nothing.
     */
    private var isConnected = false

    /**
     * Built once from the ticket held at construction. initTicket then calls it like a function
     * each time the card is drawn to get the seat suppression views.
     */
    private val seatSuppressionManager =
        SeatSupressionManager(configManager, model.ticketInfo, seatSuppressionLabels)

    override fun start(isConnected: Boolean) {
        initTicket(isConnected)
    }

    /**
     * Reached only after MFA succeeds for save-to-phone. The wallet JWT is appended to the fixed
     * save URL prefix. A null or empty JWT shows the presence error instead of opening a URL.
     */
    private fun handleAndroidPayPresence() {
        val ticketInfo = model.ticketInfo
        if (!model.androidWalletJwt.isNullOrEmpty())
            view?.showUrl(
                ticketInfo,
                "https://pay.google.com/gp/v/save/" + model.androidWalletJwt
            )
        else {
            view?.onAndroidPayPresenceError()
        }
    }

    /**
     * Without a third-party URL only a toast is shown. Otherwise a local file name is built from
     * the order id, and a file already on disk is reopened without any network request.
     */
    override fun downloadThirdPartyTicket() {
        val ticketInfo = model.ticketInfo
        val pdfUrl = ticketInfo.mDelivery?.mThirdPartyUrl

        if (!pdfUrl.isNullOrEmpty()) {
            // Worked example: order id "123" gives "123.pdf", and a null or empty order id gives
            // "tempThirdPartyTicket.pdf". Two tickets that share an order id therefore share one
            // file.
            val pdfName = String.format(
                Locale.getDefault(),
                "%s.pdf",
                when (ticketInfo.mOrderId.isNullOrEmpty()) {
                    true -> TEMP_PDF_FILE_NAME
                    else -> ticketInfo.mOrderId
                }
            )

            if (model.fileExists(pdfName)) {
                model.downloadedPdfName = pdfName
                showPdfViewer()
            } else {
                view?.showDownloadingProgress(true)
                // Has to be set before the request starts, because onResponse reads this name to
                // know where to save the bytes. A second download started before the first answers
                // would overwrite it.
                model.downloadFileName = pdfName
                model.downloadThirdPartyTicket(pdfUrl, this, this)
            }
        } else {
            view?.displayTmxToast()
        }
    }

    /**
     * Opens nothing when no download has been recorded or the file is no longer on disk, for
     * example after dropView deleted it.
     */
    override fun showPdfViewer() {
        val pdfName = model.downloadedPdfName
        if (!pdfName.isNullOrEmpty() && model.fileExists(pdfName)) {
            view?.displayIntentChooser(pdfName)
        }
    }

    /**
     * The downloaded PDF is kept while the card's view lives, so the app picked in the chooser can
     * read it and the next downloadThirdPartyTicket call opens it again; it is deleted with the view.
     */
    override fun dropView() {
        model.downloadedPdfName?.let { model.deleteFile(it) }
        super.dropView()
    }

    /**
     * Acts only when the value differs from the cached one. manageButtonStates reads connectivity
     * from TmxNetworkUtil itself, so updating the cache after that call does not affect it. Two
     * true callbacks in a row refresh the buttons once.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        isConnected.takeIf { it != this.isConnected }
            ?.let {
                manageButtonStates()
                this.isConnected = isConnected
            }
    }

    override fun onLoadingChanged(areTicketsLoading: Boolean, isConnected: Boolean) {
        // Stored before initTicket runs, because the pending-transfer and posted branches pass
        // model.areTicketsLoading on to the view.
        model.areTicketsLoading = areTicketsLoading
        initTicket(isConnected)
    }

    fun getEventInfo(): TmxEventListModel.EventInfo = model.eventInfo

    /**
     * Every call redraws branding, section, row and seat. Then exactly one state branch runs, and
     * the ticket image and seat suppression views are applied last, whichever branch matched.
     */
    private fun initTicket(isConnected: Boolean) {
        val ticketInfo = model.ticketInfo
        view?.applyBranding(ticketInfo)

        view?.displaySectionAndRow(
            model.getDisplayTextForLabel(ticketInfo.mSectionLabel),
            model.getDisplayTextForLabel(ticketInfo.mRowLabel)
        )

        // For a valid non-GA third-party resale, a seat value of "-" means there is no seat to
        // show, so the info icon replaces the seat text. initThirdPartyResale may later turn the
        // icon off again for Superbowl tickets.
        if (model.isValidThirdPartyResale() && !model.isGeneralAdmission()) {
            when (model.seatInfo) {
                "-" -> view?.displayInfoIcon(true)
                else -> view?.displaySeatInfo(model.seatInfo)
            }
        } else {
            view?.displaySeatInfo(model.seatInfo)
        }

        val eventId = model.eventInfo.mEventId
        val eventName = model.eventInfo.mEventName
        val ticketId = model.ticketInfo.mTicketId
        val assignEntity = model.ticketInfo.assign
        val orderId = model.ticketInfo.mOrderId
        // Both values are computed before the when, even for branches that do not use them. A null
        // bridge or a null user leaves psdkCurrentUser null, which rules out the assign branch.
        val suppressedVenuePromoterInfo = shouldSuppressVenue()
        val psdkCurrentUser = AssignInjector.getPSDKBridge()?.getCurrentUser()

        // Branches are tested top to bottom and the first match wins. A third-party resale ticket
        // that is also marked POSTED is therefore shown as a resale, and a suppressed HOST venue
        // hides any transfer or posting state.
        when {
            model.isValidThirdPartyResale() ->
                initThirdPartyResale()

            // The `is` check smart-casts the status, which makes the promoter app name and URL
            // readable here.
            suppressedVenuePromoterInfo is TmxSuppressedVenueStatus.TmxSuppressedVenue ->
                viewVariant.setupSuppressedVenueTicket(
                    appName = suppressedVenuePromoterInfo.appName,
                    appUrl = suppressedVenuePromoterInfo.appUrl
                )

            // The case-insensitive equals on a nullable String returns false for a null status, so
            // tickets without a transfer status fall through to the later checks.
            ticketInfo.mTransferStatus.equals(
                "TRANSFER PENDING",
                ignoreCase = true
            ) -> viewVariant.setupPendingTransfer(
                orderId = ticketInfo.mOrderId,
                isLoading = model.areTicketsLoading,
                transferId = ticketInfo.mTransferId,
                transferDate = ticketInfo.mTransferDate,
                firstName = model.firstName,
                lastName = model.lastName,
                transferSentCount = ticketInfo.mTransferSentCount
            ).also { view?.checkIfSeatRangeFits() }

            ticketInfo.mTransferStatus.equals(
                "TRANSFER COMPLETE",
                ignoreCase = true
            ) -> viewVariant.setupCompletedTransfer(
                orderId = ticketInfo.mOrderId,
                transferDate = ticketInfo.mTransferDate,
                firstName = model.firstName,
                lastName = model.lastName,
                transferClaimedCount = ticketInfo.mTransferClaimedCount
            ).also { view?.checkIfSeatRangeFits() }

            // POSTED and PENDING POSTED use the same setup and differ only in isPendingState. A
            // missing posting time becomes an empty string in both.
            ticketInfo.mPostingStatus.equals(
                "POSTED",
                ignoreCase = true
            ) ->
                viewVariant.setupPostedTicket(
                    tmxPostingItem = ticketInfo.mPosting,
                    orderId = ticketInfo.mOrderId,
                    isPendingState = false,
                    isLoading = model.areTicketsLoading,
                    resaleListedCount = ticketInfo.mResaleListedCount,
                    postedDate = ticketInfo.mPosting?.addDatetime.orEmpty(),
                    isF2F = model.isF2FExchangeEnabled(),
                    isAssignFlowEnabled = configManager.isAssignFlowEnabled()
                )

            ticketInfo.mPostingStatus.equals(
                "PENDING POSTED",
                ignoreCase = true
            ) -> viewVariant.setupPostedTicket(
                tmxPostingItem = ticketInfo.mPosting,
                orderId = ticketInfo.mOrderId,
                isPendingState = true,
                isLoading = model.areTicketsLoading,
                resaleListedCount = ticketInfo.mResaleListedCount,
                postedDate = ticketInfo.mPosting?.addDatetime ?: "",
                isF2F = model.isF2FExchangeEnabled(),
                isAssignFlowEnabled = configManager.isAssignFlowEnabled()
            )

            // Unlike the posted states, the sold state passes the posting time as it is, so
            // soldDate may be null.
            ticketInfo.mPostingStatus.equals("SOLD", ignoreCase = true) ->
                viewVariant.setupResoldTicket(
                    tmxPostingItem = ticketInfo.mPosting,
                    orderId = ticketInfo.mOrderId,
                    resoldCount = ticketInfo.mResaleSoldCount,
                    soldDate = ticketInfo.mPosting?.addDatetime
                )

            // The voided check comes before the fake one, so a ticket flagged both ways is shown
            // as voided. Both show the verified logo according to the ticket's third-party resale
            // flag.
            ticketInfo.isVoidedOrder -> {
                view?.displayVerifiedLogo(ticketInfo.mThirdPartyResale)
                viewVariant.setupVoidedOrder(ticketInfo.voidedOrderIds)
            }

            ticketInfo.isFakeTicket -> {
                view?.displayNoInfoTicketHeader()
                view?.displayVerifiedLogo(ticketInfo.mThirdPartyResale)
                viewVariant.setupFakeTicket(ticketInfo.voidedOrderIds)
            }

            // The assign state needs all five values to be non-null. If any one is missing, the
            // ticket is checked against the identity, delayed and available states instead.
            assignEntity != null
                    && eventId != null
                    && eventName != null
                    && ticketId != null
                    && psdkCurrentUser != null -> {
                val assignData = assignEntity.mapToData(
                    ticketId,
                    eventId,
                    psdkCurrentUser
                )
                viewVariant.loadAssignState(
                    orderId = orderId,
                    eventId = eventId,
                    eventName = eventName,
                    ticketId = ticketId,
                    assignEntity = assignData
                )
            }

            ticketInfo.isIdentityEntry() ->
                viewVariant.setupAvailableTicket(
                    entryGate = ticketInfo.entryGate,
                    delivery = ticketInfo.mDelivery
                )

            ticketInfo.isInDelayedStatus() -> {
                // A delayed ticket with a real delivery type goes down the available path. Because
                // a null type is not equal to "NONE" or "UNKNOWN", a null type also takes this
                // path. Inside initAvailableTicket it then fails the non-null delivery check and
                // ends up in the render-status checks.
                if (!ticketInfo.mDeliveryServiceType.equals(
                        other = "NONE",
                        ignoreCase = true
                    ) && !ticketInfo.mDeliveryServiceType.equals(
                        other = "UNKNOWN",
                        ignoreCase = true
                    )
                ) {
                    initAvailableTicket(ticketInfo, isConnected)
                } else {
                    // Only delayed tickets whose delivery type is NONE or UNKNOWN reach this
                    // point. They are shown as third-party tickets with their entry gate, or
                    // otherwise as plain delayed tickets.
                    when (ticketInfo.isThirdPartyType()) {
                        true -> viewVariant.setupThirdPartyTicket(ticketInfo.entryGate)
                        else -> viewVariant.setupDelayedTicket()
                    }
                }
            }

            else -> initAvailableTicket(ticketInfo, isConnected)
        }
        view?.displayTicketImageData(model.ticketImageData)
        view?.displaySeatSupressionViews(seatSuppressionManager())
    }

    override fun ticketDetailsTapped() {
        view?.displayTicketDetails(model.ticketInfo, position)
    }

    override fun editPostedTicketTapped() {
        editListingNAM()
    }

    /**
     * Delegates to the config manager. Its result picks the web-view path or the native path for
     * cancelling a posting.
     */
    private fun isArchticsOnly(): Boolean {
        with(configManager) {
            return isArchticsOnly()
        }
    }

    /**
     * Opens the edit web view only when both the event id and the posting id are non-empty.
     * Otherwise the tap is ignored without feedback.
     */
    private fun editListingNAM() {
        val eventId = model.eventInfo.mEventId
        val postingId = model.ticketInfo.mPosting?.postingId
        if (!eventId.isNullOrEmpty() && !postingId.isNullOrEmpty()) {
            view?.launchEditListingWebView(eventId, postingId, model.ticketSource)
        }
    }

    private fun cancelPostingNAM() {
        val eventId = model.eventInfo.mEventId
        val postingId = model.ticketInfo.mPosting?.postingId
        if (!eventId.isNullOrEmpty() && !postingId.isNullOrEmpty()) {
            view?.launchCancelPostingWebView(eventId, postingId, model.ticketSource)
        }
    }

    override fun cancelPostedTicketTapped() {
        // Archtics-only configurations cancel through the web view. All others show a native
        // confirmation dialog for the ticket.
        if (isArchticsOnly()) cancelPostingNAM() else cancelPostingNative()
    }

    private fun cancelPostingNative() {
        //display confirmation dialog
        val ticketInfo = model.ticketInfo
        view?.displayCancelPostedTicket(ticketInfo)
    }

    override fun shouldShowEditAndCancelButtonsForPostedTicket(): Boolean {
        with(configManager) {
            return isUS() || isCanada()
        }
    }

    override fun shouldShowOnlyManageListingButton(): Boolean {
        with(configManager) {
            // A non-empty override URL means only the manage-listing button is wanted.
            // manageButtonStates applies the same test when it hides cancel and shows manage.
            return !sellManageListingsOverrideURL.isNullOrEmpty()
        }
    }

    override fun cancelTransferTapped() {
        view?.displayCancelTransferForTicket(model.ticketInfo)
    }

    override fun ticketInfoIconTapped() {
        view?.displayTicketInfo(model.ticketInfo)
    }

    override suspend fun viewBarcodeTapped() {
        // The loading indicator is shown first. When binding is required, this call starts binding
        // and only when both the binding id and the ticket id are present. Otherwise
        // processBarcode decides between MFA and showing the barcode directly.
        view?.showViewTicketLoadingProgressBar(true)
        if(shouldStartBinding()) {
            val deviceBindId = model.eventInfo?.deviceBindingId
            val ticketId = model.ticketInfo?.mTicketId
            if(deviceBindId != null && ticketId != null) {
                view?.startBindingProcess(deviceBindId, ticketId, model.ticketSource)
            }
        } else {
            processBarcode()
        }
    }

    /**
     * The barcode is shown without MFA unless MFA applies to this ticket, is enabled globally and
     * is enabled for the ticket's source. Every path hides the loading indicator once the outcome
     * is known.
     */
    override suspend fun processBarcode() {
        when (shouldCheckMFA()) {
            true -> {
                when (configManager.isMfaEnabledForSource(model.ticketSource)) {
                    true -> {
                        val memberId = model.getMemberId()
                        MFATokenVerifier().verify(memberId) {
                            // The verifier reports true or false. False while offline shows the
                            // no-internet dialog rather than an MFA prompt that could not
                            // complete. False while online asks the user to pass MFA, which ends
                            // in onMFASuccessForBarcode.
                            when {
                                it -> view?.displayBarcodedTicket(position, model.ticketInfo)
                                !TmxNetworkUtil.isDeviceConnected() -> view?.showNoInternetDialog()
                                else -> view?.showMFAForBarcode()
                            }
                            view?.showViewTicketLoadingProgressBar(false)
                        }
                    }
                    else -> {
                        view?.displayBarcodedTicket(position, model.ticketInfo)
                        view?.showViewTicketLoadingProgressBar(false)
                    }
                }
            }
            else -> {
                view?.displayBarcodedTicket(position, model.ticketInfo)
                view?.showViewTicketLoadingProgressBar(false)
            }
        }
    }

    /**
     * Delayed tickets never require MFA for the barcode, even when the ticket and the config
     * enable it.
     */
    private fun shouldCheckMFA() =
        model.ticketInfo.isMfaOnViewBarcodeEnabled() &&
                !model.ticketInfo.isInDelayedStatus() &&
                configManager.isMfaEnabled()

    /**
     * Binding needs both the ticket flag and the config switch. The comparison with true means
     * only an explicit true from the config enables it.
     */
    private fun shouldStartBinding() =
        model.ticketInfo.isDeviceKeyBindingRequired() &&
                configManager.isSafetixDeviceBindingEnabled() == true

    override fun viewSuperbowlTapped() {
        view?.displayTicketsForSuperbowl(position, model.ticketInfo)

    }

    override fun viewFlashSeatsTapped() {
        view?.displayFlashSeatsTickets(model.ticketInfo)

    }

    override fun viewParkwhizTapped() {
        view?.displayParkwhizTickets(model.ticketInfo)
    }

    override fun watchOnTapped() {
        // A null live-stream link makes the tap a no-op.
        val url = model.linkForLiveStream

        if (url != null) {
            view?.launchLiveStream(url)
        }
    }

    override fun viewUPSTrackPackageTapped() {
        view?.displayUPSTrackPackage(model.ticketInfo)
    }

    override fun loadAvailableTicket(isConnected: Boolean) {
        initAvailableTicket(model.ticketInfo, isConnected)
    }

    /**
     * The progress indicator is hidden on every response. Bytes are saved only when both the body
     * and the pending file name are present. downloadedPdfName is then recorded, so showPdfViewer
     * can open the file and dropView can delete it later.
     */
    override fun onResponse(response: ByteArray?) {
        view?.showDownloadingProgress(false)
        val fileName = model.downloadFileName
        if (response != null && !fileName.isNullOrEmpty()) {
            model.saveToInternalStorage(response, fileName)
            model.downloadedPdfName = fileName
            showPdfViewer()
        }
    }

    /**
     * Any Volley failure hides the progress indicator and shows one generic download error. The
     * pending file name stays set.
     */
    override fun onErrorResponse(error: VolleyError) {
        view?.showDownloadingProgress(false)
        view?.displayDownloadError()
    }

    /**
     * The checks run in this order: streaming with timer, streaming, timer, delivery type, render
     * status. A streaming event with a timer never reaches the delivery or barcode checks. Unlike
     * initTicket, the delivery type is compared case-sensitively here.
     */
    private fun initAvailableTicket(
        ticketInfo: TmxEventTicketsResponseBody.EventTicket,
        isConnected: Boolean
    ) {
        view?.setAvailableTicket()
        if (ticketInfo.mStreamingEvent && model.shouldShowCountDownTimer()) { // Streaming Event With Timer
            viewVariant.setupStreamingTicketWithTimer(model.getCountDownDuration())
        } else if (ticketInfo.mStreamingEvent) { // Streaming Event Without Timer
            viewVariant.setupStreamingAvailableTicket(
                aboveButtonText = ticketInfo.entryGate,
                promoterBranding = ticketInfo.mPromoterBranding
            )
        } else if (model.shouldShowCountDownTimer()) { // Non-Streaming With Timer
            viewVariant.setupAvailableTicketWithTimer(
                ticketInfo = ticketInfo,
                countDownDuration = model.getCountDownDuration()
            )
        } else if (ticketInfo.mDeliveryServiceType != null && ticketInfo.mDeliveryServiceType != "NONE" && ticketInfo.mDeliveryServiceType != "UNKNOWN") {
            viewVariant.setupAvailableTicketForDeliveryType(
                entryGate = ticketInfo.entryGate,
                deliveryServiceType = ticketInfo.mDeliveryServiceType
            )
        } else {
            // Worked example: status "NOT AVAILABLE", offline, empty barcode but a barcode URL
            // present gives the available setup, so a stored barcode can still be shown offline.
            // The same ticket while online gets the unavailable setup. Any other status sets up
            // nothing beyond setAvailableTicket.
            if (ticketInfo.mRenderStatus.equals("AVAILABLE", ignoreCase = true)
                || ((ticketInfo.mRenderStatus.equals("NOT AVAILABLE", ignoreCase = true)
                        && !isConnected)
                        && (!ticketInfo.barcode.isNullOrEmpty() || !ticketInfo.barcodeUrl.isNullOrEmpty()))
            ) {
                viewVariant.setupAvailableTicket(
                    entryGate = ticketInfo.entryGate,
                    delivery = ticketInfo.mDelivery
                )
            } else if (ticketInfo.mRenderStatus.equals("NOT AVAILABLE", ignoreCase = true)) {
                viewVariant.setupUnavailableTicket(entryGate = ticketInfo.entryGate)
            }
        }
    }

    /**
     * The verified logo is always shown for resale. For Superbowl the info icon chosen by
     * initTicket is turned off and the seat text is shown instead. The order status is matched
     * case-insensitively, and unknown statuses get a placeholder.
     */
    private fun initThirdPartyResale() {
        view?.displayVerifiedLogo(true)
        if (model.isSuperbowl()) {
            view?.displayInfoIcon(false)
            view?.displaySeatInfo(model.seatInfo)
        }
        val ticketInfo = model.ticketInfo

        ticketInfo?.let {
            when {
                it.mOrderStatus.equals("COMPLETED", ignoreCase = true) -> handleTicketCompletedStatus()
                it.mOrderStatus.equals("CONFIRMED", ignoreCase = true) -> handleTicketConfirmedStatus()
                it.mOrderStatus.equals("TICKET_NOTIFICATION", ignoreCase = true) -> handleTicketNotification()
                it.mOrderStatus.equals("FAILED", ignoreCase = true) -> handleTicketFailed()
                it.mOrderStatus.equals("REFUNDED", ignoreCase = true) -> handleTicketRefunded()
                else -> viewVariant.setupUnknownTicketPlaceholder(ticketInfo)
            }
        }
    }


    /**
     * Providers are checked in a fixed order, so a ticket matching several uses the first. Any
     * provider not listed falls back to the PDF display.
     */
    private fun handleTicketCompletedStatus() {
        val ticketInfo = model.ticketInfo
        when {
            model.isUPS() -> viewVariant.displayThirdPartyTicketCompletedUPS(ticketInfo)
            model.isFlashSeats() -> viewVariant.displayThirdPartyTicketCompletedFlashSeats(ticketInfo)
            model.isParkwhiz() -> viewVariant.displayThirdPartyTicketParkwhiz(ticketInfo)
            model.isSuperbowl() -> viewVariant.displayThirdPartyTicketSuperbowl(ticketInfo)
            model.isMobileTransfer() -> viewVariant.displayThirdPartyMobileTransferTicketCompleted(ticketInfo)
            else -> viewVariant.displayThirdPartyTicketPDF()

        }
    }

    /**
     * Month and day are read before the provider checks. For unlisted providers, "ready by" is
     * shown only when the ticket is not in progress and both date parts are non-empty. Otherwise
     * the generic in-progress state is shown.
     */
    private fun handleTicketConfirmedStatus() {
        val ticketInfo = model.ticketInfo
        val dateMonth = model.getMonthFromDate()
        val dateDay = model.getDayFromDate()
        when {
            model.isUPS() -> viewVariant.displayThirdPartyTicketInProgressUPS(ticketInfo)
            model.isFlashSeats() -> viewVariant.displayThirdPartyTicketInProgressFlashSeats(ticketInfo)
            model.isParkwhiz() -> viewVariant.displayThirdPartyTicketParkwhiz(ticketInfo)
            model.isSuperbowl() -> viewVariant.displayThirdPartyTicketInProgressSuperbowl(ticketInfo)
            model.isMobileTransfer() -> viewVariant.displayThirdPartyMobileTransferTicketInProgress(ticketInfo)
            else -> when {
                !model.isTicketInProgress() && !dateMonth.isNullOrEmpty() && !dateDay.isNullOrEmpty() -> viewVariant.displayThirdPartyTicketReadyBy(
                    thirdPartySeatQty = ticketInfo.mThirdPartySeatQty,
                    month = dateMonth,
                    day = dateDay
                )

                else -> viewVariant.displayThirdPartyTicketInProgress()
            }
        }
    }

    /**
     * There is no Superbowl branch here, so a Superbowl ticket with a notification status gets the
     * generic notification setup.
     */
    private fun handleTicketNotification() {
        val ticketInfo = model.ticketInfo

        when {
            model.isUPS() -> viewVariant.displayThirdPartyTicketDelayedUPS(ticketInfo)
            model.isFlashSeats() -> viewVariant.setupThirdPartyNotificationFlashSeatsTicket(ticketInfo)
            model.isParkwhiz() -> viewVariant.displayThirdPartyTicketParkwhiz(ticketInfo)
            model.isMobileTransfer() -> viewVariant.displayThirdPartyMobileTransferTicketDelayed(ticketInfo)
            else -> viewVariant.setupThirdPartyNotificationTicket(ticketInfo)
        }
    }

    private fun handleTicketFailed() {
        val ticketInfo = model.ticketInfo
        viewVariant.displayThirdPartyFailedTicket(ticketInfo)
    }

    private fun handleTicketRefunded() {
        val ticketInfo = model.ticketInfo
        viewVariant.displayThirdPartyRefundedTicket(ticketInfo)
    }


    /**
     * The edit button appears only for Archtics events in a US or Canada configuration. Every
     * other combination hides it.
     */
    override fun setupEditPostingAvailability() {
        if (configManager.isUS() || configManager.isCanada()) {
            if (getEventInfo().mSource == EventSource.ARCHTICS) {
                view?.showEditPostingButton()
            } else {
                view?.hideEditPostingButton()
            }
        } else {
            view?.hideEditPostingButton()
        }

    }

    override fun managePostedTicketTapped() {
        // A null event source makes the tap a no-op. The override URL is passed along even when it
        // is null.
        val eventSource: EventSource? = model.eventInfo?.mSource

        if (eventSource != null) {
            view?.launchManagePostingWebView(eventSource, configManager.sellManageListingsOverrideURL)
        }
    }

    override fun onMFASuccessForBarcode() {
        view?.displayBarcodedTicket(position, model.ticketInfo)
    }

    override fun onMFASuccessForSaveToPhone() {
        handleAndroidPayPresence()
    }

    /**
     * The cancel action for a pending transfer is offered in US and Canada configurations and in
     * any Archtics-only configuration.
     */
    override fun shouldEnableCancelActionForPendingTransfer(): Boolean {
        return with(configManager) {
            isUS() || isCanada() || isArchticsOnly()
        }
    }

    fun onResoldTicketManageSoldDescription() = when {
        // The US/Canada check runs before the Sweden check. Any other configuration gets the
        // payout-timing text.
        configManager.isUS() || configManager.isCanada() -> ResoldTicketDescription.BUSINESS_DAYS
        configManager.isSweden() -> ResoldTicketDescription.EMAIL
        else -> ResoldTicketDescription.PAYOUT_TIMING
    }

    /**
     * Connectivity is read live from TmxNetworkUtil, not from the cached field. UK, New Zealand
     * and Australia configurations, and Microflex and SportXR sources, hide edit, manage and
     * cancel posting.
     */
    override fun manageButtonStates() {
        val ticketEventSource = getEventInfo().mSource
        val isOnline = TmxNetworkUtil.isDeviceConnected()
        val shouldDisplay = !configManager.isUKEnvironment() &&
                !configManager.isNewZealand() &&
                !configManager.isAustralia() &&
                ticketEventSource != EventSource.MICROFLEX &&
                ticketEventSource != EventSource.SPORTXR

        if (shouldDisplay) {
            view?.toggleEditPostingVisibility(true)
            view?.toggleEditPostingAvailability(isOnline)
        } else {
            view?.toggleEditPostingVisibility(false)
        }

        // Worked example: a US configuration with a HOST source, no override URL and the assign
        // flow enabled shows the manage button, enabled only when online. The cancel-posting
        // toggles are not touched in that branch.
        if ((configManager.isUS() || configManager.isCanada() || getEventInfo().mSource != EventSource.ARCHTICS)
            && shouldDisplay
        ) {
            if (!configManager.sellManageListingsOverrideURL.isNullOrEmpty()) { //hide cancel posting button, show manage posting button
                view?.toggleCancelPostingVisibility(false)
                view?.toggleCancelPostingAvailability(false)
                view?.toggleManagePostingVisibility(true)
                view?.toggleManagePostingAvailability(isOnline)
            } else if (configManager.isAssignFlowEnabled()) {
                view?.toggleManagePostingVisibility(true)
                view?.toggleManagePostingAvailability(isOnline)
            } else {
                view?.toggleCancelPostingVisibility(true)
                view?.toggleCancelPostingAvailability(isOnline)
            }
        } else {
            view?.toggleManagePostingVisibility(false)
            view?.toggleCancelPostingVisibility(false)
        }

        setupCancelTransfer(ticketEventSource, isOnline)
    }

    private fun setupCancelTransfer(eventSource: EventSource?, isOnline: Boolean) {
        // && binds tighter than ||, so each line is its own source-and-region case. An Archtics
        // event in an IE configuration hides cancel transfer. An Archtics event in a US
        // configuration shows it, enabled only when online.
        if (eventSource == EventSource.HOST && (configManager.isUK() || configManager.isIE()) ||
            (eventSource == EventSource.ARCHTICS && (configManager.isUK() || configManager.isIE())) ||
            eventSource == EventSource.HOST && (configManager.isAustralia() || configManager.isNewZealand()) ||
            eventSource == EventSource.HOST && configManager.isMx() ||
            eventSource == EventSource.SPORTXR || eventSource == EventSource.MICROFLEX
        ) {
            view?.toggleCancelTransferVisibility(false)
        } else {
            view?.toggleCancelTransferVisibility(true)
            view?.toggleCancelTransferAvailability(isOnline)
        }
    }


    /**
     * Only HOST events can be suppressed. The when covers every EventSource constant and null
     * without an else, so adding a constant forces this mapping to be updated.
     */
    private fun shouldSuppressVenue(): TmxSuppressedVenueStatus {
        val venueUnsuppressRuleIdentifier =
            configManager.venueUnsuppressRuleIdentifier
        val venueSuppressionRule = configManager.venueSuppressionRule
        val venueId = model.eventInfo?.mEventVenueId
        val eventSource = model.eventInfo?.mSource

        return when (eventSource) {
            EventSource.HOST -> {
                // Only the first rule listing the venue is considered. If that rule carries the
                // unsuppress identifier, or a blank app name or URL, later rules are not checked
                // and the venue counts as not suppressed.
                val matchingRule = venueSuppressionRule.firstOrNull {
                    it.venueDiscoveryIds?.contains(venueId) == true
                }
                val promoterUrl = matchingRule?.appUrl
                val promoterName = matchingRule?.appName

                if (matchingRule != null
                    && matchingRule.ruleIdentifier != venueUnsuppressRuleIdentifier
                    && !promoterUrl.isNullOrBlank()
                    && !promoterName.isNullOrBlank()
                ) {
                    return TmxSuppressedVenueStatus.TmxSuppressedVenue(promoterName, promoterUrl)
                } else {
                    return TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus
                }
            }

            EventSource.MICROFLEX,
            EventSource.SPORTXR,
            EventSource.ARCHTICS,
            EventSource.THIRD_PARTY_PRIMARY,
            EventSource.THIRD_PARTY_AGENT,
            EventSource.THIRD_PARTY,
            null -> TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus
        }
    }
}
