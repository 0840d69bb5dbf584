/*
 * Renders whichever state a single ticket is in (scannable, delivery only, voided, transferred,
 * listed or sold for resale, assigned, third party, streaming) into one FrameLayout, and sends
 * taps back to the owning fragment's presenter. Each setup or display method first clears the
 * container through resetViews, inflates the binding for its state with attachToRoot false, adds
 * its root, and then fills in texts, colors and click listeners. Four bindings are kept in fields
 * after setup so that later calls can still reach the views on screen, such as progress toggles,
 * button enablement and PDF download progress. resetViews nulls those fields, so those calls do
 * nothing once another state is shown. Date strings from the responses are parsed with ISO
 * formatters and shown in the device's medium localized date style.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranotix.tickets.R
import com.dranotix.tickets.assign.mapToUI
import com.dranotix.tickets.assign.toAssignInProgress
import com.dranotix.tickets.databinding.TicketsTicketsDelayedBinding
import com.dranotix.tickets.databinding.TicketsTicketsRedirectDelayedBinding
import com.dranotix.tickets.databinding.TicketsViewBottomSheetDialogDeviceLimitReachedBinding
import com.dranotix.tickets.databinding.TicketsViewStreamingTicketBinding
import com.dranotix.tickets.databinding.TicketsViewStreamingTicketWithTimerBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAssignInfoBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableSoonBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableWithDeliveryBinding
import com.dranotix.tickets.databinding.TicketsViewTicketFakeBinding
import com.dranotix.tickets.databinding.TicketsViewTicketResaleCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketResalePostedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyCompletedFlashSeatsBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyGeneralBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyInProgressBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyMobileTransferCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyMobileTransferInProgressBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyNotificationBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyParkwhizBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyPdfBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyReadyByBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartySuperbowlBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyUpsCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketTransferCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketTransferPendingBinding
import com.dranotix.tickets.databinding.TicketsViewTicketVoidedBinding
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventanalytic.AnalyticsConstants
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.navigation.TicketPreviewNavigation
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.TicketPreviewUI
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.mapToUI
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody.TmxPostingItem
import com.dranotix.tickets.safetix.GoogleSignInClient
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.dranotix.tickets.util.TMTicketsBrandingColor
import com.dranotix.tickets.util.TMTicketsThemeUtil
import com.dranotix.tickets.util.isAustraliaOrNewZealand

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Implements the ViewVariant contract by drawing into ticketStateLayout, and each state replaces
 * all of that container's children. singleTicketView supplies the context, resources, presenter
 * and lifecycle scopes, plus the fetch and refresh actions that click handlers run inside
 * coroutines with this variant as the argument.
 */
internal class TmxSingleTicketVariantView(private val singleTicketView: TmxSingleTicketView,
                                          private val ticketStateLayout: FrameLayout) :
    TmxSingleTicketContract.ViewVariant {

    private companion object {
        /**
         * The custom getter builds a new formatter on every access. ISO_DATE_TIME accepts a local
         * date-time with an optional offset and an optional bracketed zone id, so it accepts more
         * inputs than ADDITIONAL_FORMAT. When used with ZonedDateTime.parse, a value that has
         * neither an offset nor a zone still fails, because no zone can be resolved.
         */
        val ORIGINAL_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ISO_DATE_TIME.withLocale(Locale.US)
        /**
         * ISO_OFFSET_DATE_TIME requires an offset such as +02:00 or Z. It is used for
         * completed-transfer dates and as the second attempt in parsePostedDate.
         */
        val ADDITIONAL_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withLocale(Locale.US)
    }

    /**
     * Analytics entry type of the ticket shown now. It is set by setupAvailableTicket, by the
     * matching delivery branches and by displayThirdPartyTicketPDF. resetViews leaves it alone, so
     * a state that does not set it keeps the previous value. It stays null until one of those
     * methods runs.
     */
    var entryType: AnalyticsConstants.EntryType? = null
    /**
     * Created on first use from singleTicketView.context and reused afterwards, so the fragment
     * must have a context the first time any state is inflated.
     */
    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(singleTicketView.context)
    }

    /**
     * Captured from the fragment once, on first access. Every later state keeps using these
     * Resources instead of reading them again.
     */
    private val resources: Resources by lazy {
        singleTicketView.resources
    }

    /**
     * Recomputed on each access, so it follows the default locale at the moment a date is
     * formatted. The output is date only: the time and zone of the parsed value are dropped.
     */
    private val dateFormat: DateTimeFormatter
        get() = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(Locale.getDefault())

    /**
     * Must run before a new state is drawn. It empties the container and clears every retained
     * binding, so toggle and progress methods called afterwards cannot reach views that are no
     * longer on screen. Bindings held only in local variables need no clearing.
     */
    private fun resetViews() {
        this.ticketStateLayout.removeAllViews()
        this.availableTicketBinding = null
        this.thirdPartyPdfBinding = null
        this.resalePostedBinding = null
        this.transferPendingBinding = null
    }

    /**
     * Reuses the available-ticket layout and stores it in availableTicketBinding, so
     * showViewTicketLoadingProgressBar still acts on it. Unlike setupAvailableTicket, it wires no
     * barcode click and sets no entryType.
     */
    override fun setupUnavailableTicket(entryGate: String?) {
        resetViews()

        availableTicketBinding = TicketsViewTicketAvailableBinding
            .inflate(layoutInflater, ticketStateLayout, false)
        availableTicketBinding?.let { binding ->
            ticketStateLayout.addView(binding.root)

            // A null or empty gate leaves whatever entry text the layout defines.
            if (!entryGate.isNullOrEmpty()) {
                binding.ticketsTvEntryDescription.text = entryGate
            }

            // In this and the other states, tapping the caption bar asks the presenter to open
            // ticket details.
            binding.ticketsViewCaptionBar.setOnClickListener {
                this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
            }
        }
    }

    /**
     * Main scannable state. It stores the binding for the loading-progress toggle, sets entryType
     * from the delivery segment type, and wires the barcode button to fetch the ticket inside a
     * coroutine.
     */
    override fun setupAvailableTicket(entryGate: String?,
                                      delivery: TmxEventTicketsResponseBody.
                                      Delivery?) {
        resetViews()

        availableTicketBinding = TicketsViewTicketAvailableBinding
            .inflate(layoutInflater, ticketStateLayout, false)
        availableTicketBinding?.let { availableTicketBinding ->

            ticketStateLayout.addView(availableTicketBinding.root)

            if (!entryGate.isNullOrEmpty()) {
                availableTicketBinding.ticketsTvEntryDescription.text = entryGate
            }

            availableTicketBinding.ticketsViewCaptionBar.setOnClickListener {
                this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
            }

            // String?.equals with ignoreCase returns false for a null receiver compared with a
            // non-null string, so a null delivery or segmentType ends up as BARCODE. Example:
            // segmentType "nfc_rotating_symbology" matches regardless of case and gives PRESENCE,
            // while "QR" gives BARCODE.
            entryType =
                if (delivery?.segmentType.equals("NFC", true)
                    || delivery?.segmentType.equals("NFC_ROTATING_SYMBOLOGY", true)
                ) {
                    AnalyticsConstants.EntryType.PRESENCE
                } else {
                    AnalyticsConstants.EntryType.BARCODE
                }
            // The barcode button background comes from getBrandingOrTMColor, the same helper the
            // assign state uses for its barcode button.
            availableTicketBinding.ticketsViewBarcodeId.setBackgroundColor(
                TMTicketsBrandingColor.getBrandingOrTMColor(
                    singleTicketView.context
                )
            )
            // The tap launches the fetch in the view lifecycle scope, so the work is cancelled if
            // the fragment's view is destroyed while it is running.
            availableTicketBinding.ticketsViewBarcodeId.setOnClickListener {
                singleTicketView.viewLifecycleOwner.lifecycleScope.launch {
                    this@TmxSingleTicketVariantView.singleTicketView.fetchBarcodeTicket(this@TmxSingleTicketVariantView)
                }
            }

            availableTicketBinding.viewBarcodeVectorId.visibility = View.VISIBLE

            // BlendModeColorFilter exists only from API 29, so older devices get the PorterDuff
            // overload. Both paint the barcode icon white, and SRC_ATOP keeps the icon's own
            // alpha, so only its shape is tinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                availableTicketBinding.viewBarcodeVectorId.colorFilter =
                    BlendModeColorFilter(
                        Color.WHITE,
                        BlendMode.SRC_ATOP
                    )
            } else {
                availableTicketBinding.viewBarcodeVectorId.setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Shows the available-soon layout with a countdown. The binding is a local variable that
     * shadows the field name, so availableTicketBinding stays null after resetViews and
     * showViewTicketLoadingProgressBar has no effect in this state. ticketInfo is not read.
     */
    override fun setupAvailableTicketWithTimer(ticketInfo: EventTicket?, countDownDuration: Long) {
        resetViews()

        val availableTicketBinding =
            TicketsViewTicketAvailableSoonBinding.inflate(layoutInflater, ticketStateLayout, false)

        availableTicketBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        availableTicketBinding.ticketsBarcodeTimer.setCountDownDuration(countDownDuration)
        // The cast requires singleTicketView to implement
        // CountdownTimerView.CountDownExpiredListener, and otherwise throws ClassCastException.
        // Expiry is reported to the fragment, not to this class. The root is added only after the
        // timer is configured.
        availableTicketBinding
            .ticketsBarcodeTimer.setCountDownExpiredListener(this.singleTicketView as CountdownTimerView.CountDownExpiredListener)
        availableTicketBinding.ticketsBarcodeTimer.visibility = View.VISIBLE

        ticketStateLayout.addView(availableTicketBinding.root)
    }

    private var availableTicketBinding: TicketsViewTicketAvailableBinding? = null

    /**
     * Delivery layout for tickets that are not scanned from the phone. The delivery button and its
     * listener are set only when deliveryServiceType is non-empty. A value outside the five
     * handled names keeps the layout's default image and texts and leaves entryType unchanged.
     */
    override fun setupAvailableTicketForDeliveryType(entryGate: String?, deliveryServiceType: String?) {
        resetViews()

        val availableTicketBinding = TicketsViewTicketAvailableWithDeliveryBinding
            .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(availableTicketBinding.root)
        if (!entryGate.isNullOrEmpty()) {
            availableTicketBinding.ticketsTvEntryDescription.text = entryGate
        }

        availableTicketBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        if (!deliveryServiceType.isNullOrEmpty()) {

            // The listener is attached before the type is checked, so it exists even for NONE,
            // where the button is only made invisible.
            availableTicketBinding.ticketsBtnCombinedViewDeliveryButton.setOnClickListener {
                singleTicketView.viewLifecycleOwner.lifecycleScope.launch {
                    this@TmxSingleTicketVariantView.singleTicketView.fetchDeliveryTicket(this@TmxSingleTicketVariantView)
                }
            }

            when {
                // Matching ignores case. Each visible branch sets the icon, also stores the
                // drawable id in the image view's tag, and fills the type name and disclosure
                // text. All four visible branches use the same disclosure string.
                deliveryServiceType.equals("CREDITCARD", true) -> {
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .setImageResource(R.drawable.tickets_icon_credit_card_btn)
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .tag = R.drawable.tickets_icon_credit_card_btn
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextType.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_name_credit_card_entry)
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)

                    entryType = AnalyticsConstants.EntryType.CREDIT_CARD
                }
                deliveryServiceType.equals("PRINTER", true) -> {
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .setImageResource(R.drawable.tickets_icon_printer_on_btn)
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .tag = R.drawable.tickets_icon_printer_on_btn
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextType.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_name_print_at_home)
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)

                    entryType = AnalyticsConstants.EntryType.PRINT_AT_HOME
                }
                deliveryServiceType.equals("BOXOFFICE", true) -> {
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .setImageResource(R.drawable.tickets_icon_will_call_btn)
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .tag = R.drawable.tickets_icon_will_call_btn
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextType.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_name_pickup_info)
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)

                    entryType = AnalyticsConstants.EntryType.PICK_UP_INFO
                }
                deliveryServiceType.equals("MAIL", true) -> {
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .setImageResource(R.drawable.tickets_envelope)
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage
                        .tag = R.drawable.tickets_envelope
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextType.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_name_mail)
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text =
                        resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)

                    entryType = AnalyticsConstants.EntryType.SENT_BY_MAIL
                }
                // INVISIBLE rather than GONE keeps the space these views take, so the rest of the
                // layout does not shift. No entryType is assigned in this branch.
                deliveryServiceType.equals("NONE", true) -> {
                    // hide button, image, and text description
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryButton.visibility =
                        View.INVISIBLE
                    availableTicketBinding.ticketsBtnCombinedViewDeliveryImage.visibility =
                        View.INVISIBLE
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextType.visibility =
                        View.INVISIBLE
                    availableTicketBinding.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.visibility =
                        View.INVISIBLE
                }
            }
        }
    }

    /**
     * Lists each voided order id on its own line. Null entries are dropped first, and every
     * occurrence of the prefix is removed from each id, so "cop-order-123" becomes "123". A null
     * list sets null text.
     */
    override fun setupVoidedOrder(voidedOrderIds: List<String?>?) {
        resetViews()

        val voidedTiketBinding =
            TicketsViewTicketVoidedBinding.inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(voidedTiketBinding.root)

        voidedTiketBinding.ticketsTvVoidedOrderNumber.text = voidedOrderIds?.filterNotNull()
            ?.joinToString("\n") { it.replace("cop-order-", "") }
    }

    /**
     * Same order-number formatting as the voided state, but for a non-null list. An empty list
     * gives an empty string.
     */
    override fun setupFakeTicket(voidedOrderIds: List<String>) {
        resetViews()

        val fakeTicketBinding =
            TicketsViewTicketFakeBinding.inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(fakeTicketBinding.root)

        fakeTicketBinding.ticketsTvFakeTicketOrderNumber
            .text = voidedOrderIds.joinToString("\n") { it.replace("cop-order-", "") }
    }

    /**
     * Both buttons share the branding color. The refresh coroutine runs in the fragment's own
     * lifecycleScope, not in the view lifecycle scope that the barcode and delivery buttons use.
     */
    override fun setupDelayedTicket() {
        resetViews()

        val ticketsTicketsDelayedBinding =
            TicketsTicketsDelayedBinding.inflate(layoutInflater, ticketStateLayout, false)
        this.ticketStateLayout.addView(ticketsTicketsDelayedBinding.root)

        ticketsTicketsDelayedBinding.ticketsTicketNotReadyButtonBarcode.setOnClickListener {
            singleTicketView.lifecycleScope.launch {
                this@TmxSingleTicketVariantView.singleTicketView.requestTicketRefresh(this@TmxSingleTicketVariantView)
            }
        }
        ticketsTicketsDelayedBinding.ticketsTicketNotReadyButtonDetails.setOnClickListener {
            this.singleTicketView.mPresenter.ticketDetailsTapped()
        }
        val color = TMTicketsBrandingColor.getBrandingColor(this.ticketStateLayout.context)
        ticketsTicketsDelayedBinding.ticketsTicketNotReadyButtonBarcode.setTextColor(color)
        ticketsTicketsDelayedBinding.ticketsTicketNotReadyButtonDetails.setTextColor(color)
    }

    override fun setupSuppressedVenueTicket(appName: String?, appUrl: String?) {
        resetViews()

        val ticketsTicketsRedirectDelayedBinding =
            TicketsTicketsRedirectDelayedBinding.inflate(layoutInflater, ticketStateLayout, false)
        this.ticketStateLayout.addView(ticketsTicketsRedirectDelayedBinding.root)

        ticketsTicketsRedirectDelayedBinding.ticketsTicketNotReadyTitle.text =
            resources.getString(R.string.tickets_tickets_redirect_not_ready_title, appName)

        // The subtitle resource takes three format arguments: the opening anchor tag built from
        // appUrl, the app name and the closing tag. As a result the name becomes the link text
        // once HtmlCompat turns the markup into a URLSpan.
        val subtitle =
            resources.getString(R.string.tickets_tickets_redirect_not_ready_subtitle,
                String.format(Locale.getDefault(), "<a href=\"%s\">", appUrl), appName, "</a>")
        ticketsTicketsRedirectDelayedBinding
            .ticketsTicketNotReadySubtitle.text = HtmlCompat.fromHtml(subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the link would be drawn, but tapping it would not open
        // anything.
        ticketsTicketsRedirectDelayedBinding.ticketsTicketNotReadySubtitle.movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * Unlike the available states, the gate text is set even when it is null or empty, which
     * replaces the layout default.
     */
    override fun setupThirdPartyTicket(entryGate: String?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsTvEntryDescription.text = entryGate
        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * Completed-transfer card. The title wording depends on whether a recipient name exists, the
     * order number has its prefix stripped, and the date is parsed with ADDITIONAL_FORMAT, with a
     * plain claimed label as the fallback.
     */
    override fun setupCompletedTransfer(orderId: String?, transferDate: String?,
                                        firstName: String?, lastName: String?, transferClaimedCount: Int) {
        resetViews()

        val transferCompletedBinding =
            TicketsViewTicketTransferCompletedBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(transferCompletedBinding.root)

        val recipientName = CommonUtils.getNameString(firstName, lastName)
        if (recipientName.isNotEmpty()) {
            transferCompletedBinding.ticketsTvClaimedRecipient.text = recipientName
            transferCompletedBinding.ticketsTvClaimedRecipient.visibility = View.VISIBLE
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. In English, 1 picks the singular form, and 3 picks the other form with 3
            // filled in.
            transferCompletedBinding.ticketsTvClaimedTicketTitle.text =
                resources.getQuantityString(
                    R.plurals.tickets_claimed_ticket_by,
                    transferClaimedCount,
                    transferClaimedCount
                )

        } else {
            transferCompletedBinding.ticketsTvClaimedRecipient.visibility = View.GONE
            transferCompletedBinding.ticketsTvClaimedTicketTitle.text =
                resources.getQuantityString(
                    R.plurals.tickets_claimed_ticket,
                    transferClaimedCount,
                    transferClaimedCount
                )
        }
        // When orderId is null or empty, the order number view keeps its layout text.
        if (!orderId.isNullOrEmpty()) {
            transferCompletedBinding.ticketsTvOrderNumberCompletedTransfer.text =
                resources.getString(R.string.tickets_tmx_order_number, orderId.replace("cop-order-", ""))
        }

        // tryParseZonedDateTime already turns parse failures into null, so a null date and an
        // unparsable one both end at the plain claimed string. Example: a timestamp ending in
        // +01:00 gives the claimed-on text with its medium date, while a timestamp without an
        // offset gives only the claimed label.
        transferCompletedBinding.ticketsTvClaimedDate.text = try {
            val dateSmth = transferDate?.let {
                val parsedDate = tryParseZonedDateTime(transferDate, ADDITIONAL_FORMAT)
                parsedDate?.let { parsedDateNotNull ->
                    resources.getString(
                        R.string.tickets_claimed_on_date,
                        dateFormat.format(parsedDateNotNull)
                    )
                }
            }
            dateSmth ?: resources.getString(R.string.tickets_claimed)
        } catch (ex: DateTimeParseException) {
            resources.getString(R.string.tickets_claimed)
        }
    }

    /**
     * Kept so the cancel-transfer toggles can update the button after setup. resetViews clears it.
     */
    private var transferPendingBinding: TicketsViewTicketTransferPendingBinding? = null
    override fun setupPendingTransfer(orderId: String?, isLoading: Boolean, transferId: String?,
                                      transferDate: String?, firstName: String?, lastName: String?, transferSentCount: Int) {
        resetViews()

        transferPendingBinding =
            TicketsViewTicketTransferPendingBinding.inflate(layoutInflater, ticketStateLayout, false)
        transferPendingBinding?.let { transferPendingBinding ->

            ticketStateLayout.addView(transferPendingBinding.root)

            // There are three outcomes. If the presenter does not allow cancelling, the button is
            // GONE. If it is allowed and there is a transferId, the button is visible, enabled
            // unless loading, and calls cancelTransferTapped. If it is allowed but transferId is
            // null, the button is disabled, keeps its layout visibility and gets no listener.
            if (singleTicketView.mPresenter.shouldEnableCancelActionForPendingTransfer()) {
                if (transferId != null) {
                    transferPendingBinding.ticketsBtnCancelTransfer.isEnabled = !isLoading
                    transferPendingBinding.ticketsBtnCancelTransfer.visibility = View.VISIBLE

                    transferPendingBinding.ticketsBtnCancelTransfer.setOnClickListener {
                        this@TmxSingleTicketVariantView.singleTicketView.mPresenter.cancelTransferTapped()
                    }

                } else {
                    transferPendingBinding.ticketsBtnCancelTransfer.isEnabled = false
                }
            } else {
                transferPendingBinding.ticketsBtnCancelTransfer.visibility = View.GONE
            }

            val recipientName = CommonUtils.getNameString(firstName, lastName)
            if (recipientName.isNotEmpty()) {
                transferPendingBinding.ticketsTvTransferredTicketRecipient.text = recipientName
                transferPendingBinding.ticketsTvTransferredTicketRecipient.visibility =
                    View.VISIBLE
                transferPendingBinding.ticketsTvTransferredTicketTitle.text =
                    resources.getQuantityString(
                        R.plurals.tickets_sent_ticket_to,
                        transferSentCount,
                        transferSentCount
                    )

            } else {
                transferPendingBinding.ticketsTvTransferredTicketRecipient.visibility = View.GONE
                transferPendingBinding.ticketsTvTransferredTicketTitle.text =
                    resources.getQuantityString(
                        R.plurals.tickets_sent_ticket,
                        transferSentCount,
                        transferSentCount
                    )
            }

            transferPendingBinding.ticketsTvTransferredTicketDesc.text =
                resources.getString(R.string.tickets_waiting_for_recipient)

            // The non-empty check guarantees that orderId is non-null at the !! below.
            if (orderId.isNullOrEmpty().not()) {
                transferPendingBinding.ticketsTvOrderNumber.text =
                    resources.getString(R.string.tickets_tmx_order_number, orderId!!.replace("cop-order-", ""))
            }

            // The date chip uses the branding color as background and the theme color as text, the
            // same styling as the posted-ticket chip. Both are read from the fragment's activity
            // here.
            transferPendingBinding.ticketsTvTransferDate.setBackgroundColor(TMTicketsBrandingColor.getBrandingColor(this.singleTicketView.activity))
            transferPendingBinding.ticketsTvTransferDate.setTextColor(TMTicketsThemeUtil.getTheme(this.singleTicketView.activity).color)

            // Parsed with ORIGINAL_FORMAT, unlike the completed state. ZonedDateTime.parse needs
            // an offset or a zone, so a local timestamp with neither gives null and the plain sent
            // label.
            transferPendingBinding.ticketsTvTransferDate.text = try {
                val dateSmth = transferDate?.let {
                    val parsedTransferDate = tryParseZonedDateTime(it, ORIGINAL_FORMAT)
                    parsedTransferDate?.let { parsedTransferDateNotNull ->
                        resources.getString(
                            R.string.tickets_sent_on_date,
                            dateFormat.format(parsedTransferDateNotNull)
                        )
                    }
                }

                dateSmth ?: resources.getString(R.string.tickets_sent)
            } catch (e: DateTimeParseException) {
                resources.getString(R.string.tickets_sent)
            }
        }
    }

    /**
     * Kept for the edit, manage and cancel toggles and for the edit progress bar. It is null
     * whenever another state is showing.
     */
    private var resalePostedBinding: TicketsViewTicketResalePostedBinding? = null
    /**
     * Draws a resale listing. Buttons follow one of two paths. If the presenter wants only the
     * manage button, only its listener is set and the other buttons keep their layout defaults.
     * Otherwise cancel, manage and edit are configured. Title, order number, price chip and payout
     * text are filled in afterwards on both paths.
     */
    override fun setupPostedTicket(tmxPostingItem: TmxPostingItem?, orderId: String?, isPendingState: Boolean,
                                   isLoading: Boolean, resaleListedCount: Int, postedDate: String?, isF2F: Boolean,
                                   isAssignFlowEnabled: Boolean) {
        resetViews()

        resalePostedBinding =
            TicketsViewTicketResalePostedBinding.inflate(layoutInflater, ticketStateLayout, false)
        resalePostedBinding?.let { resalePostedBinding ->

            ticketStateLayout.addView(resalePostedBinding.root)
            val isManagePostingAlwaysEnabled = this.singleTicketView.mPresenter.shouldShowOnlyManageListingButton()
            if (isManagePostingAlwaysEnabled) {
                with(resalePostedBinding.ticketsBtnManagePosting) {
                    setOnClickListener {
                        singleTicketView.mPresenter.managePostedTicketTapped()
                    }
                }
            } else {
                // When the presenter does not want the edit and cancel buttons, nothing is
                // configured on this path and the layout defaults stay in place.
                if (singleTicketView.mPresenter.shouldShowEditAndCancelButtonsForPostedTicket()) {
                    // context?.let {...} == true turns a missing context into false, so a detached
                    // fragment is not treated as Australia or New Zealand. A pending listing, or a
                    // context for which isAustraliaOrNewZealand returns true, hides the button but
                    // keeps its space.
                    val notSupportedEvent =
                        isPendingState || singleTicketView.context?.let {
                            isAustraliaOrNewZealand(it)
                        } == true
                    resalePostedBinding.ticketsBtnCancelPosting.visibility =
                        if (notSupportedEvent) View.INVISIBLE else View.VISIBLE
                    with(resalePostedBinding.ticketsBtnCancelPosting) {
                        isEnabled = !isLoading
                        setOnClickListener {
                            singleTicketView.mPresenter.cancelPostedTicketTapped()
                        }
                    }

                    resalePostedBinding.ticketsBtnManagePosting.visibility =
                        if (isPendingState || singleTicketView.context?.let { isAustraliaOrNewZealand(it) } == true) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    with(resalePostedBinding.ticketsBtnManagePosting) {
                        isEnabled = !isLoading
                        setOnClickListener {
                            singleTicketView.mPresenter.managePostedTicketTapped()
                        }
                    }

                    // These lines run after the visibility assignments above. The visibility
                    // finally applied to cancel and manage therefore depends only on
                    // isAssignFlowEnabled: when it is true, manage is shown and cancel is removed,
                    // and when it is false the reverse happens.
                    resalePostedBinding.ticketsBtnCancelPosting.visibility =
                        if (isAssignFlowEnabled) View.GONE else View.VISIBLE
                    resalePostedBinding.ticketsBtnManagePosting.visibility =
                        if (isAssignFlowEnabled) View.VISIBLE else View.GONE

                    // Face-to-face listings remove the whole edit container. Otherwise the edit
                    // button follows the same pending and region rule as the others and is
                    // disabled while loading.
                    if (isF2F) {
                        resalePostedBinding.ticketsFlEditListing.visibility = View.GONE
                    } else {
                        resalePostedBinding.ticketsBtnEditPosting.visibility =
                            if (isPendingState || singleTicketView.context?.let { isAustraliaOrNewZealand(
                                    it
                                ) } == true) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        with(resalePostedBinding.ticketsBtnEditPosting) {
                            isEnabled = !isLoading
                            setOnClickListener {
                                singleTicketView.mPresenter.editPostedTicketTapped()
                            }
                        }
                    }
                }
            }
            // Runs after resalePostedBinding is stored, so any toggle method invoked as a result
            // acts on this layout instead of doing nothing.
            singleTicketView.mPresenter.setupEditPostingAvailability()

            // parsePostedDate returns the localized on-date phrase or null, and null falls through
            // the elvis to the plural without a date. resaleListedCount picks the plural form and
            // is the first format argument; the date phrase is the second.
            resalePostedBinding.ticketsTvPostedTicketTitle.text = postedDate?.parsePostedDate()?.run {
                resources.getQuantityString(
                    R.plurals.tickets_resale_pending_title_with_date,
                    resaleListedCount,
                    resaleListedCount,
                    this
                )
            } ?: resources.getQuantityString(
                R.plurals.tickets_resale_pending_title,
                resaleListedCount,
                resaleListedCount
            )

            if (!orderId.isNullOrEmpty()) {
                resalePostedBinding.ticketsTvPostedTicketOrderNumber.text =
                    resources.getString(R.string.tickets_tmx_order_number, orderId.replace("cop-order-", ""))
            }
            resalePostedBinding.ticketsTvPostedTicketDate.setBackgroundColor(
                TMTicketsBrandingColor.getBrandingColor(
                    this.singleTicketView.context
                )
            )
            resalePostedBinding.ticketsTvPostedTicketDate.setTextColor(
                TMTicketsThemeUtil.getTheme(
                    this.singleTicketView.context
                ).color
            )
            // A pending listing shows a pending label instead of a price. Otherwise, an empty
            // string from makePriceWithCurrency picks the plain listed label.
            resalePostedBinding.ticketsTvPostedTicketDate.text =
                if (isPendingState) {
                    resources.getString(R.string.tickets_listing_pending)
                } else {
                    val ticketPrice = CommonUtils.makePriceWithCurrency(tmxPostingItem?.ticketPrice)

                    if (ticketPrice.isNotEmpty()) {
                        resources.getString(R.string.tickets_listed_at_price, ticketPrice)
                    } else {
                        resources.getString(R.string.tickets_listed)
                    }
                }

            // The payout line is shown only when the payout price formats to a non-empty string;
            // otherwise it is removed from the layout.
            val payoutPrice = CommonUtils.makePriceWithCurrency(tmxPostingItem?.payoutPrice)
            if (payoutPrice.isNotEmpty()) {
                resalePostedBinding.ticketsTvPostedTicketDescr.text =
                    resources.getString(R.string.tickets_posted_ticket_description, payoutPrice)
                resalePostedBinding.ticketsTvPostedTicketDescr.visibility = View.VISIBLE
            } else {
                resalePostedBinding.ticketsTvPostedTicketDescr.visibility = View.GONE
            }

        }
    }

    /**
     * Tries ORIGINAL_FORMAT, then ADDITIONAL_FORMAT, and returns null only when both throw.
     * Formatter.parse returns a TemporalAccessor rather than a ZonedDateTime, so a local timestamp
     * without an offset still formats here, unlike on the ZonedDateTime path used for transfers.
     */
    private fun String.parsePostedDate(): String? =
        try {
            val parsedPostedDate: TemporalAccessor = ORIGINAL_FORMAT.parse(this)
            resources.getString(
                R.string.tickets_on_date,
                dateFormat.format(parsedPostedDate)
            )
        } catch (e: DateTimeParseException) {
            try {
                val parsedPostedDate: TemporalAccessor =
                    ADDITIONAL_FORMAT.parse(this)
                resources.getString(
                    R.string.tickets_on_date,
                    dateFormat.format(parsedPostedDate)
                )
            } catch (e1: DateTimeParseException) {
                null
            }
        }

    /**
     * Sold card. The text is built by the helpers below, and each helper has its own fallback when
     * data is missing.
     */
    override fun setupResoldTicket(tmxPostingItem: TmxPostingItem?, orderId: String?,
                                   resoldCount: Int, soldDate: String?) {
        resetViews()

        val tmxProxyTicketResaleCompletedBinding =
            TicketsViewTicketResaleCompletedBinding.inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(tmxProxyTicketResaleCompletedBinding.root)

        tmxProxyTicketResaleCompletedBinding.ticketsTvSoldTicketTitle.text =
            getSoldTicketTitle(soldDate, resoldCount)

        tmxProxyTicketResaleCompletedBinding.ticketsTvSoldTicketDesc.text =
            getSoldTicketDescription(tmxPostingItem)

        if (!orderId.isNullOrEmpty()) {
            tmxProxyTicketResaleCompletedBinding.ticketsTvSoldTicketOrderNumber.text =
                formatOrderId(orderId)
        }

        tmxProxyTicketResaleCompletedBinding.ticketsTvSoldDate.text =
            getSoldDateText(tmxPostingItem)
    }

    /**
     * The parsed TemporalAccessor is formatted with the localized date format before it is passed
     * as a format argument.
     */
    private fun getSoldTicketTitle(soldDate: String?, resoldCount: Int): String {
        // Parsed directly through the formatter, so the offset is optional. A null or unparsable
        // date gives the plural without a date. Example: resoldCount 2 with a parsable date picks
        // the with-date plural, with 2 and the formatted date as arguments.
        return if (soldDate != null) {
            try {
                val parsedSoldDate: TemporalAccessor =
                    ORIGINAL_FORMAT.parse(soldDate)
                resources.getQuantityString(
                    R.plurals.tickets_resale_complete_title_with_date, resoldCount, resoldCount,
                    dateFormat.format(parsedSoldDate)
                )
            } catch (e: DateTimeParseException) {
                resources.getQuantityString(
                    R.plurals.tickets_resale_complete_title,
                    resoldCount, resoldCount
                )
            }
        } else {
            resources.getQuantityString(
                R.plurals.tickets_resale_complete_title, resoldCount,
                resoldCount
            )
        }
    }

    /**
     * The presenter picks the wording. The when has no else branch, so it must cover every value
     * of ResoldTicketDescription. Only BUSINESS_DAYS mentions the payout amount, and it drops the
     * amount when the price formats as empty.
     */
    private fun getSoldTicketDescription(tmxPostingItem: TmxPostingItem?): String =
        when (singleTicketView.mPresenter.onResoldTicketManageSoldDescription()) {
            ResoldTicketDescription.BUSINESS_DAYS -> {
                val payoutPrice = CommonUtils.makePriceWithCurrency(tmxPostingItem?.payoutPrice)

                if (payoutPrice.isNotEmpty()) {
                    resources.getString(
                        R.string.tickets_sold_ticket_description_with_price,
                        payoutPrice
                    )
                } else {
                    resources.getString(R.string.tickets_sold_ticket_description)
                }
            }
            ResoldTicketDescription.EMAIL ->
                resources.getString(R.string.tickets_sold_ticket_description_for_email)
            ResoldTicketDescription.PAYOUT_TIMING ->
                resources.getString(R.string.tickets_sold_ticket_description_payout_timing_orders)
        }

    /**
     * Removes every occurrence of the prefix before putting the id into the order-number string,
     * the same rule the other states apply.
     */
    private fun formatOrderId(orderId: String): String {
        return resources.getString(R.string.tickets_tmx_order_number, orderId.replace("cop-order-", ""))
    }

    /**
     * Uses buyerPrice for the sold-at text, not the payoutPrice used in the description.
     */
    private fun getSoldDateText(tmxPostingItem: TmxPostingItem?): String {
        val ticketPrice = CommonUtils.makePriceWithCurrency(tmxPostingItem?.buyerPrice)

        return if (ticketPrice.isNotEmpty()) {
            resources.getString(R.string.tickets_sold_at_price, ticketPrice)
        } else {
            resources.getString(R.string.tickets_sold)
        }
    }

    /**
     * Assign state. It reads the serialized ticket list from the barcode-view file, builds the
     * event model for the assign sender screen, and maps assignEntity together with three
     * navigation actions into a preview model. That model's nullable callbacks decide which
     * buttons appear.
     */
    override fun loadAssignState(
        orderId: String?,
        eventId: String,
        eventName: String,
        ticketId: String,
        assignEntity: AssignEntity
    ) {
        val assignTickets =
            PresenceSdkFileUtils.retrieveTicketList(singleTicketView.context, "presence_sdk_tickets_for_barcode_view.ser")

        // requireContext throws if the fragment is not attached. The captured context is used
        // later by openAssignFlow when its button is tapped.
        val currentContext = singleTicketView.requireContext()
        val detailsCallback: () -> Unit = {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // Launched in the view lifecycle scope, so the request to show the barcode screen is
        // cancelled if the view is gone.
        val barcodeCallback: () -> Unit = {
            singleTicketView.viewLifecycleOwner.lifecycleScope.launch {
                singleTicketView.showBarcodeScreen(this@TmxSingleTicketVariantView)
            }
        }

        val uiEventTickets = assignTickets
            .map { it.mapToUI() }
            .toMutableList()
        val uiEventModel =
            EventUI(
                eventId = eventId,
                eventName = eventName,
                tickets = uiEventTickets
            )

        val ticketInfo = assignEntity.mapToUI(orderId, AssignInjector.getPSDKBridge()?.getCurrentUser(),
            navigation = object : TicketPreviewNavigation {
                override fun openBarcodeScreen() {
                    barcodeCallback.invoke()
                }

                // assignInProgress is computed at tap time from the list that was read when this
                // state loaded, using whatever current user the bridge reports at that moment. A
                // null bridge passes null.
                override fun openAssignFlow() {
                    val assignInProgress = assignTickets.toAssignInProgress(AssignInjector.getPSDKBridge()?.getCurrentUser())
                    currentContext.startActivity(
                        AssignSenderActivity.editAssign(
                            context = currentContext,
                            data = uiEventModel,
                            assignInProgress = assignInProgress
                        )
                    )
                }

                override fun openTicketDetailsScreen() {
                    detailsCallback.invoke()
                }

            })

        // Clearing happens only after ticketInfo is built, so the previous views stay on screen
        // until the new model is ready.
        resetViews()

        TicketsViewTicketAssignInfoBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .also { binding ->
                ticketStateLayout.addView(binding.root)

                val brandingColor = TMTicketsBrandingColor.getBrandingOrTMColor(currentContext)
                binding.ticketsBtnAssignViewBarcode.setBackgroundColor(brandingColor)
                binding.ticketsBtnAssignViewDetails.setTextColor(brandingColor)
                binding.ticketBtnAssignManage.setTextColor(brandingColor)

                binding.ticketsTvAssignTitle.text = ticketInfo.title

                // The subtitle is removed from the layout when it is null. A missing order code
                // instead makes the order number INVISIBLE, which keeps its space.
                binding.ticketsTvAssignSubtitle.visibility =
                    if (ticketInfo.subtitle != null) View.VISIBLE else View.GONE
                binding.ticketsTvAssignSubtitle.text = ticketInfo.subtitle

                if (ticketInfo.orderCode != null) {
                    binding.ticketsTvAssignOrderNumber.visibility = View.VISIBLE
                    binding.ticketsTvAssignOrderNumber.text = binding.ticketsTvAssignOrderNumber.resources.getString(
                        R.string.tickets_tmx_order_number,
                        ticketInfo.orderCode
                    )
                } else {
                    binding.ticketsTvAssignOrderNumber.visibility = View.INVISIBLE
                }

                // Only PENDING and ACCEPTED get a colored label, and any other status hides the
                // label entirely.
                when (ticketInfo.status) {
                    TicketPreviewUI.STATUS.PENDING -> {
                        binding.ticketsTvAssignStatus.setBackgroundColor(
                            ContextCompat.getColor(currentContext, R.color.tickets_tm_brand_blue)
                        )
                        binding.ticketsTvAssignStatus.text = currentContext.getString(R.string.tickets_assign_pending)
                    }

                    TicketPreviewUI.STATUS.ACCEPTED -> {
                        binding.ticketsTvAssignStatus.setBackgroundColor(
                            ContextCompat.getColor(
                                currentContext,
                                R.color.tickets_your_ticket_sell_price_color
                            )
                        )
                        binding.ticketsTvAssignStatus.text = currentContext.getString(R.string.tickets_assign_accepted)
                    }

                    else -> {
                        binding.ticketsTvAssignStatus.visibility = View.GONE
                    }
                }

                // Each of the three buttons is visible and wired only when its callback in
                // ticketInfo is non-null; otherwise it is GONE. Which callbacks are present is
                // decided by mapToUI.
                binding.ticketsBtnAssignViewDetails.also { button ->
                    ticketInfo.let { data ->
                        data.ticketDetailsButtonCallback?.let { callback ->
                            button.visibility = View.VISIBLE
                            button.setOnClickListener { callback() }

                        } ?: kotlin.run {
                            button.visibility = View.GONE
                        }
                    }
                }

                // Sets the barcode button's background again, to the same branding color applied
                // above.
                binding.ticketsBtnAssignViewBarcode.also { button ->
                    button.setBackgroundColor(TMTicketsBrandingColor.getBrandingOrTMColor(currentContext))
                    ticketInfo.let { data ->
                        data.viewTicketButtonCallback?.let { callback ->
                            button.visibility = View.VISIBLE
                            button.setOnClickListener { callback() }

                        } ?: kotlin.run {
                            button.visibility = View.GONE
                        }
                    }
                }

                binding.ticketBtnAssignManage.also { button ->
                    ticketInfo.let { data ->
                        data.manageTicketButtonCallback?.let { callback ->
                            button.visibility = View.VISIBLE
                            button.setOnClickListener { callback() }

                        } ?: kotlin.run {
                            button.visibility = View.GONE
                        }
                    }
                }
            }
    }

    /**
     * Month and day must both be non-empty to show the calendar block and the confirmed message.
     * Otherwise the calendar is removed and the message keeps its layout text. thirdPartySeatQty
     * picks the plural form and is also the value filled in.
     */
    override fun displayThirdPartyTicketReadyBy(thirdPartySeatQty: Int, month: String?, day: String?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyReadyByBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // The count is passed twice, once to pick the plural form and once as its argument.
        if (!month.isNullOrEmpty() && !day.isNullOrEmpty()) {
            ticketsViewTicketThirdPartyBinding
                .ticketsTvThirdPartyConfirmedStateMessage.text = resources
                .getQuantityString(R.plurals.tickets_third_party_confirmed_title,
                    thirdPartySeatQty, thirdPartySeatQty)

            ticketsViewTicketThirdPartyBinding.ticketsTvMonth.text = month
            ticketsViewTicketThirdPartyBinding.ticketsTvDay.text = day
        } else {
            ticketsViewTicketThirdPartyBinding.ticketsRlCalendar.visibility = View.GONE
        }
    }

    override fun displayThirdPartyTicketInProgress() {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyInProgressBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * The message date is chosen as follows: the delivery date only when both dates exist and the
     * event comes after delivery, otherwise the event date if present, otherwise text with no
     * date. So delivery before the event shows the delivery date, and an event before delivery
     * shows the event date. ticketInfo is not read.
     */
    override fun displayThirdPartyTicketInProgressFlashSeats(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        val deliveryDate = singleTicketView.mPresenter.model.deliveryDate
        val eventDate = singleTicketView.mPresenter.model.eventDate

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text = when {
            deliveryDate != null && eventDate != null && eventDate.isAfter(deliveryDate) ->
                resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_date, deliveryDate)
            eventDate != null ->
                resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_date, eventDate)
            else -> resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_text_no_date)
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // The more-info button is made visible explicitly and opens the info sheet through the
        // presenter.
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.VISIBLE
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyTicketState.text =
            resources.getString(R.string.tickets_tickets_are_not_ready_yet)
    }

    /**
     * The message is set only when deliveryDate exists, and the date is formatted with the same
     * medium localized style as dateFormat. ticketInfo is not read.
     */
    override fun displayThirdPartyTicketInProgressUPS(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        val deliveryDate = singleTicketView.mPresenter.model.deliveryDate

        deliveryDate?.let { date ->
            ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text =
                resources.getString(R.string.tickets_view_ticket_third_party_in_progress_ups_text,
                    date.format(
                        DateTimeFormatter
                            .ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault())
                    ))
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyTicketState.text =
            resources.getString(R.string.tickets_tickets_are_not_ready_yet)
    }

    /**
     * Fixed message plus a more-info button; there is no date logic in this state.
     */
    override fun displayThirdPartyTicketInProgressSuperbowl(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text =
            resources.getString(R.string.tickets_view_ticket_third_party_in_progress_superbowl_text)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.VISIBLE
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }
    }

    /**
     * Completed delivery card. The tracking-info view opens the info sheet through
     * ticketInfoIconTapped, and the track button asks the presenter for package tracking.
     */
    override fun displayThirdPartyTicketCompletedUPS(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyUpsCompletedBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewTrackingInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsTicketTrackPackageBtn.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.viewUPSTrackPackageTapped()
        }
    }

    /**
     * This delayed state reuses the same notification message string as the Flash Seats
     * notification state.
     */
    override fun displayThirdPartyTicketDelayedUPS(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.VISIBLE
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.setOnClickListener {
            singleTicketView.mPresenter.ticketInfoIconTapped()
        }
        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text =
            resources.getString(R.string.tickets_third_party_ticket_notification_state_message_flash_seats)
    }

    override fun setupThirdPartyNotificationTicket(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyNotificationBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // The second part is formatted into the first, then located in the result so that only
        // that substring is styled as a link. The first-part string must contain its argument for
        // indexOf to find it.
        val importantPart =
            resources.getString(R.string.tickets_third_party_ticket_notification_state_message_second_part)
        val completeMessage =
            resources.getString(R.string.tickets_third_party_ticket_notification_state_message_first_part, importantPart)

        val spannableString = SpannableStringBuilder(completeMessage)
        val start = completeMessage.indexOf(importantPart)
        val end = start + importantPart.length
        // An anonymous URLSpan subclass styles the range as a link and makes it clickable.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        val span = object : URLSpan("") {}
        spannableString.setSpan(span, start, end, Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE)

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.movementMethod =
            LinkMovementMethod.getInstance()
        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text = spannableString
        // setLinkTextColor replaces the default link color with the brand blue from resources.
        ticketsViewTicketThirdPartyBinding
            .ticketsTvThirdPartyBrokenStateMessage.setLinkTextColor(ContextCompat.getColor(singleTicketView.requireContext(), R.color.tickets_tm_brand_blue))
    }

    override fun setupThirdPartyNotificationFlashSeatsTicket(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.VISIBLE
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsTvThirdPartyBrokenStateMessage.text =
            resources.getString(R.string.tickets_third_party_ticket_notification_state_message_flash_seats)

    }

    override fun displayThirdPartyTicketCompletedFlashSeats(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyCompletedFlashSeatsBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        // The Flash Seats button asks the presenter to open Flash Seats, separately from the
        // details and more-info taps set below.
        ticketsViewTicketThirdPartyBinding.ticketsTicketViewFlashSeatsBtn.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.viewFlashSeatsTapped()
        }

        // A plain let follows the ?., so a null ticketInfo and a null gate both reach
        // isNullOrEmpty and show the no-info string.
        ticketsViewTicketThirdPartyBinding
            .ticketsTvThirdPartyGate.text = ticketInfo?.entryGate.let { entryGate ->
            if (entryGate.isNullOrEmpty()) {
                resources.getString(R.string.tickets_no_info)
            } else {
                entryGate
            }
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.VISIBLE
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }
    }

    /**
     * The binding is kept so showPdfDownloadingProgress and onAndroidPayPresenceError can update
     * it. The download button's background tint is the branding color in SRC_ATOP mode, and the
     * spinner's drawable is multiplied by the same color.
     */
    override fun displayThirdPartyTicketPDF() {
        resetViews()
        thirdPartyPdfBinding =
            TicketsViewTicketThirdPartyPdfBinding.inflate(layoutInflater, ticketStateLayout, false)
        thirdPartyPdfBinding?.let { thirdPartyPdf ->
            ticketStateLayout.addView(thirdPartyPdf.root)
            thirdPartyPdf.ticketsBtnDownloadPdf.setOnClickListener {
                singleTicketView.mPresenter.downloadThirdPartyTicket()
            }

            thirdPartyPdf.ticketsBtnDownloadPdf
                .backgroundTintMode = PorterDuff.Mode.SRC_ATOP
            thirdPartyPdf.ticketsBtnDownloadPdf.backgroundTintList =
                ColorStateList.valueOf(TMTicketsBrandingColor.getBrandingColor(this.singleTicketView.context))

            // getColor with a null theme reads the plain resource color. The subtitle is removed,
            // so only the PDF-only title remains.
            thirdPartyPdf.ticketsViewPdfTitle.setTextColor(resources.getColor(R.color.tickets_white, null))
            thirdPartyPdf.ticketsViewPdfTitle.text = resources.getString(R.string.tickets_view_pdf_tickets_only)
            thirdPartyPdf.ticketsViewPdfSubtitle.visibility = View.GONE

            thirdPartyPdf.ticketsViewCaptionBar.setOnClickListener {
                this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
            }

            thirdPartyPdf.ticketsPbDownloadingPdf
                .indeterminateDrawable.setColorFilter(
                PorterDuffColorFilter(
                    TMTicketsBrandingColor.getBrandingColor(this.singleTicketView.context),
                    PorterDuff.Mode.MULTIPLY
                )
            )

            entryType = AnalyticsConstants.EntryType.PDF
        }
    }

    /**
     * The ticket's order status becomes the state label, followed by a fixed failure message.
     * ticketInfo is non-null here, unlike in most third-party states.
     */
    override fun displayThirdPartyFailedTicket(ticketInfo: EventTicket) {
        resetViews()

        val description =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(description.root)

        description
            .ticketsTvThirdPartyTicketState.text = ticketInfo.mOrderStatus

        description
            .ticketsTvThirdPartyBrokenStateMessage.text =
            resources.getString(R.string.tickets_third_party_mobile_transfer_ticket_failed_text)

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    override fun displayThirdPartyRefundedTicket(ticketInfo: EventTicket) {
        resetViews()

        val description =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(description.root)

        description
            .ticketsTvThirdPartyTicketState.text = ticketInfo.mOrderStatus

        description
            .ticketsTvThirdPartyBrokenStateMessage.text =
            resources.getString(R.string.tickets_third_party_mobile_transfer_ticket_refunded_text)

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * Fallback layout for tickets no other state handles. It shows only the order status, which
     * may be null, and wires the details tap.
     */
    override fun setupUnknownTicketPlaceholder(ticketInfo: EventTicket?) {
        resetViews()

        val description =
            TicketsViewTicketThirdPartyGeneralBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(description.root)

        description
            .ticketsTvThirdPartyTicketState.text = ticketInfo?.mOrderStatus

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * Same gate fallback as the Flash Seats completed state. The more-info button is removed, and
     * the main button asks the presenter to open the parking provider.
     */
    override fun displayThirdPartyTicketParkwhiz(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartyParkwhizBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsTicketViewParkwhizBtn.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.viewParkwhizTapped()
        }

        ticketsViewTicketThirdPartyBinding
            .ticketsTvThirdPartyGate.text = ticketInfo?.entryGate.let { entryGate ->
            if (entryGate.isNullOrEmpty()) {
                resources.getString(R.string.tickets_no_info)
            } else {
                entryGate
            }
        }

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
        ticketsViewTicketThirdPartyBinding.ticketsViewMoreInfo.visibility = View.GONE
    }

    override fun displayThirdPartyTicketSuperbowl(ticketInfo: EventTicket?) {
        resetViews()

        val ticketsViewTicketThirdPartyBinding =
            TicketsViewTicketThirdPartySuperbowlBinding
                .inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(ticketsViewTicketThirdPartyBinding.root)

        ticketsViewTicketThirdPartyBinding.ticketsTicketViewSuperbowlBtn.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.viewSuperbowlTapped()
        }

        // Label and location come straight from the two delivery description lines and may be
        // null.
        ticketsViewTicketThirdPartyBinding
            .ticketsTvThirdPartyLocationLabel.text = ticketInfo?.mDelivery?.descriptionLine1

        ticketsViewTicketThirdPartyBinding
            .ticketsTvThirdPartyLocation.text = ticketInfo?.mDelivery?.descriptionLine2

        ticketsViewTicketThirdPartyBinding.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * The binding is inflated before resetViews. That order works because attachToRoot is false,
     * so the new view is not in the container until addView below. The date choice follows the
     * same rule as the Flash Seats in-progress state.
     */
    override fun displayThirdPartyMobileTransferTicketInProgress(ticketInfo: EventTicket?) {
        val description =
            TicketsViewTicketThirdPartyMobileTransferInProgressBinding.inflate(layoutInflater,
                ticketStateLayout, false)
        resetViews()
        ticketStateLayout.addView(description.root)

        val deliveryDate = singleTicketView.mPresenter.model.deliveryDate
        val eventDate = singleTicketView.mPresenter.model.eventDate

        description.ticketsTvThirdPartyInProgressMessage.text = when {
            deliveryDate != null && eventDate != null && eventDate.isAfter(deliveryDate) ->
                resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_date, deliveryDate)
            eventDate != null ->
                resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_date, eventDate)
            else -> resources.getString(R.string.tickets_view_ticket_third_party_in_progress_flash_seats_text_no_date)
        }

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // The more-info visibility is not changed here, so it follows the layout; the tap still
        // opens the info sheet.
        description.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }
    }

    override fun displayThirdPartyMobileTransferTicketCompleted(ticketInfo: EventTicket?) {
        val description =
            TicketsViewTicketThirdPartyMobileTransferCompletedBinding.inflate(layoutInflater, ticketStateLayout, false)
        resetViews()
        ticketStateLayout.addView(description.root)

        // The gate text may be null. The get-tickets button opens the info sheet rather than a
        // separate action.
        description
            .ticketsTvEntryDescription.text = ticketInfo?.entryGate
        description
            .ticketsBtnGetTickets.setOnClickListener {
                this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
            }

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }
    }

    /**
     * Reuses the in-progress layout but replaces both the state label and the message with the
     * delayed texts.
     */
    override fun displayThirdPartyMobileTransferTicketDelayed(ticketInfo: EventTicket?) {
        val description =
            TicketsViewTicketThirdPartyMobileTransferInProgressBinding.inflate(layoutInflater, ticketStateLayout, false)
        resetViews()
        ticketStateLayout.addView(description.root)

        description.ticketsTvThirdPartyTicketState.text =
            resources.getString(R.string.tickets_order_delayed)

        description.ticketsTvThirdPartyInProgressMessage.text =
            resources.getString(R.string.tickets_third_party_mobile_transfer_ticket_delayed_text)

        description.ticketsViewCaptionBar.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketDetailsTapped()
        }

        description.ticketsViewMoreInfo.setOnClickListener {
            this@TmxSingleTicketVariantView.singleTicketView.mPresenter.ticketInfoIconTapped()
        }
    }

    /**
     * Timer-based streaming state, with the same listener-cast requirement as the available-soon
     * state. The root is added last, after the timer is configured.
     */
    override fun setupStreamingTicketWithTimer(countDownDuration: Long) {
        val streamingTicketBinding =
            TicketsViewStreamingTicketWithTimerBinding.inflate(layoutInflater, ticketStateLayout, false)
        resetViews()
        streamingTicketBinding.ticketsBtnDetails.setOnClickListener {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }
        streamingTicketBinding.ticketsCdtWatchOn.setCountDownDuration(countDownDuration)
        streamingTicketBinding
            .ticketsCdtWatchOn.setCountDownExpiredListener(this.singleTicketView as CountdownTimerView.CountDownExpiredListener)
        streamingTicketBinding.ticketsCdtWatchOn.visibility = View.VISIBLE
        ticketStateLayout.addView(streamingTicketBinding.root)
    }

    /**
     * The title above the button appears only for non-empty text. Whether the watch button appears
     * depends on linkForLiveStream in the presenter model, not on a parameter.
     */
    override fun setupStreamingAvailableTicket(aboveButtonText: String?, promoterBranding: TmxEventListResponseBody.PromoterBranding?) {
        resetViews()
        val streamingTicketBinding =
            TicketsViewStreamingTicketBinding.inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(streamingTicketBinding.root)

        if (aboveButtonText.isNullOrEmpty().not()) {
            streamingTicketBinding.ticketsTvTitle.visibility = View.VISIBLE
            streamingTicketBinding.ticketsTvTitle.text = aboveButtonText
        } else {
            streamingTicketBinding.ticketsTvTitle.visibility = View.GONE
        }

        streamingTicketBinding.ticketsBtnDetails.setOnClickListener {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }

        val linkForLiveStream: String? = this.singleTicketView.mPresenter.model.linkForLiveStream

        if (linkForLiveStream.isNullOrEmpty().not()) {
            streamingTicketBinding.ticketsBtnWatchLiveStream.visibility = View.VISIBLE
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for text it cannot read. A null color keeps the layout's
            // default background.
            promoterBranding?.color?.let {
                streamingTicketBinding
                    .ticketsBtnWatchLiveStream
                    .setBackgroundColor(Color.parseColor(it))
            }
            streamingTicketBinding
                .ticketsBtnWatchLiveStream.setOnClickListener {
                    singleTicketView.mPresenter.watchOnTapped()
                }
        } else {
            streamingTicketBinding
                .ticketsBtnWatchLiveStream.visibility = View.GONE
        }
    }

    /**
     * Set only by displayThirdPartyTicketPDF.
     */
    private var thirdPartyPdfBinding: TicketsViewTicketThirdPartyPdfBinding? = null
    /**
     * When enable is true, the spinner and downloading text are shown and the delivery image, view
     * button and scan text are hidden; false reverses each of these. It has no effect unless the
     * PDF state is showing.
     */
    fun showPdfDownloadingProgress(enable: Boolean) {
        thirdPartyPdfBinding?.let { binding ->
            binding.ticketsPbDownloadingPdf.visibility = if (enable) View.VISIBLE else View.GONE
            binding.ticketsTvDownloadingPdf.visibility = if (enable) View.VISIBLE else View.GONE
            binding.ticketsBtnCombinedViewDeliveryImage.visibility =
                if (!enable) View.VISIBLE else View.GONE
            binding.ticketsBtnViewPdf.visibility = if (!enable) View.VISIBLE else View.GONE
            binding
                .ticketsBtnCombinedViewMobileDeliveryTextScanBarcode.visibility =
                if (enable) View.GONE else View.VISIBLE
        }
    }

    /**
     * Finds the wallet button by id in the whole fragment view rather than through the binding and
     * hides it. It then makes the download button black and shows the delivery image and scan text
     * again.
     */
    fun onAndroidPayPresenceError() {
        thirdPartyPdfBinding?.let { binding ->
            binding.ticketsBtnDownloadPdf.setBackgroundColor(
                ContextCompat.getColor(singleTicketView.requireContext(), R.color.tickets_tm_black)
            )
            this.singleTicketView.view?.findViewById<AppCompatButton>(R.id.tickets_btn_save_to_android_pay)
                ?.visibility = View.GONE
            binding.ticketsBtnCombinedViewDeliveryImage.visibility = View.VISIBLE
            binding.ticketsBtnCombinedViewMobileDeliveryTextScanBarcode.visibility = View.VISIBLE
        }
    }

    /**
     * shouldShow refers to the progress bar: true hides the edit button and shows the spinner in
     * its place.
     */
    fun toggleProgressBarOnEditListingBtn(shouldShow: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnEditPosting.visibility =
                if (!shouldShow) View.VISIBLE else View.GONE
            resaleBinding.ticketsProgressbarForEditPosting.visibility =
                if (!shouldShow) View.GONE else View.VISIBLE
        }
    }

    /**
     * Like the other posted-listing toggles below, this acts only while resalePostedBinding is set
     * and does nothing in any other state.
     */
    fun toggleEditPostingButton(shouldShow: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsFlEditListing?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    fun toggleEditPostingAvailability(shouldEnable: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnEditPosting?.isEnabled = shouldEnable
        }
    }

    fun toggleEditPostingVisibility(shouldShow: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnEditPosting?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    fun toggleManagePostingAvailability(shouldEnable: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnManagePosting?.isEnabled = shouldEnable
        }
    }

    fun toggleCancelPostingAvailability(shouldEnable: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnCancelPosting?.isEnabled = shouldEnable
        }
    }

    fun toggleCancelPostingVisibility(shouldShow: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnCancelPosting?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Pending-transfer counterparts of the posting toggles; they act only while
     * transferPendingBinding is set.
     */
    fun toggleCancelTransferAvailability(shouldEnable: Boolean) {
        transferPendingBinding?.let { pendingBinding ->
            pendingBinding.ticketsBtnCancelTransfer?.isEnabled = shouldEnable
        }
    }

    fun toggleCancelTransferVisibility(shouldShow: Boolean) {
        transferPendingBinding?.let { pendingBinding ->
            pendingBinding.ticketsBtnCancelTransfer?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    fun toggleManagePostingVisibility(shouldShow: Boolean) {
        resalePostedBinding?.let { resaleBinding ->
            resaleBinding.ticketsBtnManagePosting?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Swaps the barcode icon and label for the progress view while loading. INVISIBLE keeps their
     * space, so the button does not change size. Only the layout stored in availableTicketBinding
     * is affected.
     */
    override fun showViewTicketLoadingProgressBar(isLoading: Boolean) {
        availableTicketBinding?.let { availableTicketBinding ->

            availableTicketBinding.viewBarcodeVectorId.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE
            availableTicketBinding.tvViewBarcodeId.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE

            availableTicketBinding
                .progressViewTicketId.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Bottom sheet for the device limit. The layout is inflated against ticketStateLayout for its
     * layout params but placed in the dialog, not in the container, so resetViews does not remove
     * it.
     */
    override fun showDeviceLimitBottomSheetError(ticketId:String) {
            val binding = TicketsViewBottomSheetDialogDeviceLimitReachedBinding.inflate(layoutInflater, ticketStateLayout, false)
            // The wallet action runs only while the fragment has an activity. It hands the ticket
            // id to TicketGoogleBinding.handler, opens the sign-in tab and records a wallet
            // analytics event.
            binding.bottomSheetBtnSaveToGoogleWallet.setOnClickListener {
                singleTicketView.activity?.let { activity ->
                    TicketGoogleBinding.handler.sendTicketId(ticketId)
                    GoogleSignInClient().openTab(activity)
                    TmxProxyAnalyticsApi.getInstance(singleTicketView.requireContext()).trackWallet(ticketId)
                }
            }
        // Opens the support page in whichever app handles ACTION_VIEW for the URL. Without a
        // context the tap does nothing.
        binding.btnShowFanSupportPages.setOnClickListener {
            val url = "https://support.example/contact-us"
            val echo = Intent(Intent.ACTION_VIEW)
            echo.setData(Uri.parse(url))
            singleTicketView.context?.startActivity(echo)
        }
            var dialog = BottomSheetDialog(singleTicketView.requireContext())
            dialog.setContentView(binding.root)
            dialog.show()
            // Any dismissal hides the loading indicator, which brings back the barcode icon and
            // label. The listener is attached after show, and it still receives later dismissals.
            dialog.setOnDismissListener {
                showViewTicketLoadingProgressBar(false)
            }


    }
}

/**
 * Returns null instead of throwing when the text cannot be turned into a ZonedDateTime, including
 * text without an offset or zone. Only DateTimeParseException is caught; every caller here passes
 * a string already known to be non-null inside a let block.
 */
internal fun tryParseZonedDateTime(dateTimeStr: String?, formatter: DateTimeFormatter): ZonedDateTime? {
    return try {
        ZonedDateTime.parse(dateTimeStr, formatter)
    } catch (exCheckThisFormat: DateTimeParseException) {
        null
    }
}
