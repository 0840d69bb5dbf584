/*
 * Fills an in-app ticket transfer details screen from an EventDetailUIModel and moves its accept
 * button between loading and normal states. showDetails runs a fixed series of private loaders.
 * Each loader looks up its own view by id on the held activity, then either fills it or hides it
 * with GONE when the model lacks the value. Header and note text go through HtmlCompat, so their
 * resource strings may carry markup. Seat text is derived from the first ticket through
 * SeatSupressionManager, and images load through one Picasso instance kept in the companion
 * object.
 */
package com.dranotix.tickets.transfer.inapp.details.ui.interactions

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.squareup.picasso.Picasso
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.SeatSupressionLabels
import com.dranotix.tickets.event_tickets.SeatSupressionManager
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.getDisplayTextForLabel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.transfer.inapp.common.widget.ButtonAcceptInvite
import com.dranotix.tickets.transfer.inapp.details.TransferInAppDetailsActivity
import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel
import com.dranotix.tickets.transfer.inapp.invites.ui.recyclerview.buildSenderInfo
import com.dranotix.tickets.util.DateUtil

/**
 * Holds the activity for view lookups, resources and toasts; configManager is used here only to
 * build the SeatSupressionManager for the seat text.
 */
internal class EventDetailsUIActionsImpl(
    private val activity: TransferInAppDetailsActivity,
    private val configManager: ConfigManager
) : EventDetailsUIActions {

    /**
     * The loaders do not depend on each other's results; the button reset runs last, so a
     * completed render always leaves the accept button in its normal state.
     */
    override fun showDetails(event: EventDetailUIModel) {
        loadHeader(event)
        loadImage(event)
        loadEventName(event)
        loadDate(event)
        loadVenue(event)
        loadTicketsCount(event)
        loadSectionRowSeat(event)
        loadNote(event)
        activity.findViewById<ButtonAcceptInvite>(R.id.tickets_transfer_inapp_details_accept_button)
            .setNormalState()
    }

    /**
     * The header is hidden exactly when getTransferMessage returns null, which happens only when
     * ticketCount is null.
     */
    private fun loadHeader(event: EventDetailUIModel) {
        val transferMessageTextView =
            activity.findViewById<TextView>(R.id.tickets_transfer_inapp_details_message)
        val message = event.getTransferMessage()
        if (message != null) {
            transferMessageTextView.visibility = View.VISIBLE
            transferMessageTextView.text = message
        } else {
            transferMessageTextView.visibility = View.GONE
        }
    }

    /**
     * Picks the most specific plural for the parts present: sender info and event name count only
     * when not blank, and a ticket count is always required. For example, with sender info
     * present, ticketCount 2 and a blank eventName, the second branch is chosen.
     */
    private fun EventDetailUIModel.getTransferMessage(): Spanned? {
        val pluralsForSenderInfo = buildSenderInfo(senderName, senderLastName, senderEmail)

        val pluralId: Int? = when {
            !pluralsForSenderInfo.isNullOrBlank() && ticketCount != null && !eventName.isNullOrBlank() -> {
                R.plurals.tickets_transfer_in_app_details_message_with_sendername_ticketcount_eventname
            }
            !pluralsForSenderInfo.isNullOrBlank() && ticketCount != null -> {
                R.plurals.tickets_transfer_in_app_details_message_with_sendername_ticketcount
            }
            ticketCount != null && !eventName.isNullOrBlank() -> {
                R.plurals.tickets_transfer_in_app_details_message_with_ticketcount_eventname
            }
            ticketCount != null -> {
                R.plurals.tickets_transfer_in_app_details_message_with_ticketcount
            }
            else -> null
        }

        // Every plural gets the same arguments (sender info, count, name) after the quantity; a
        // format string that uses fewer of them ignores the extras. pluralId is non-null only when
        // ticketCount was non-null, so the ?: 0 fallbacks only satisfy the nullable type.
        return pluralId?.let {
            HtmlCompat.fromHtml(
                activity.resources.getQuantityString(
                    pluralId,
                    ticketCount ?: 0,
                    pluralsForSenderInfo,
                    ticketCount ?: 0,
                    eventName ?: ""
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * A null or blank note hides the view; otherwise the template that names the sender is used
     * only when sender info is not blank.
     */
    private fun loadNote(event: EventDetailUIModel) {
        val eventTransferNoteTextView =
            activity.findViewById<TextView>(R.id.tickets_transfer_inapp_details_note)
        event.note?.takeIf { it.isNotBlank() }?.let {
            val senderInfo = buildSenderInfo(event.senderName, event.senderLastName, event.senderEmail)
            eventTransferNoteTextView.visibility = View.VISIBLE
            eventTransferNoteTextView.text = HtmlCompat.fromHtml(
                if (senderInfo.isNullOrBlank()) {
                    activity.resources.getString(
                        R.string.tickets_transfer_in_app_details_note,
                        it
                    )
                } else {
                    activity.resources.getString(
                        R.string.tickets_transfer_in_app_details_note_with_sender,
                        senderInfo,
                        it
                    )
                },
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } ?: run {
            eventTransferNoteTextView.visibility = View.GONE
        }
    }

    private fun loadSectionRowSeat(event: EventDetailUIModel) {
        val sectionRowSeatTextView =
            activity.findViewById<AppCompatTextView>(R.id.tickets_tv_event_secrowseat)
        sectionRowSeatTextView.text = getSeatSuppresionLabels(event)
    }

    // Builds "section, row, seat" text from the first ticket, honouring label suppression
    private fun getSeatSuppresionLabels(event: EventDetailUIModel): String {
        // Only the first ticket is used; null or empty tickets leave every label and override
        // null.
        val firstEventTicket = event.tickets?.firstOrNull()
        val sectionLabel = firstEventTicket?.mSectionLabel
        // A missing override is treated as not suppressed with no replacement value; the row and
        // seat overrides below follow the same rule.
        val suppressedSectionLabel = EventTicket.SuppressedLabel(
            firstEventTicket?.mSectionLabelOverride?.mSuppressed ?: false,
            mValue = firstEventTicket?.mSectionLabelOverride?.mValue
        )

        val rowLabel = firstEventTicket?.mRowLabel
        val suppressedRowLabel = EventTicket.SuppressedLabel(
            firstEventTicket?.mRowLabelOverride?.mSuppressed ?: false,
            mValue = firstEventTicket?.mRowLabelOverride?.mValue
        )

        val seatLabel = firstEventTicket?.mSeatLabel
        val suppressedSeatLabel = EventTicket.SuppressedLabel(
            firstEventTicket?.mSeatLabelOverride?.mSuppressed ?: false,
            mValue = firstEventTicket?.mSeatLabelOverride?.mValue
        )

        // Supplies the fallback titles from resources and the display forms of the raw labels that
        // SeatSupressionManager chooses between.
        val seatSuppressionLabels = object : SeatSupressionLabels {
            override val generalAdmission: String =
                activity.getString(R.string.tickets_general_admission_label)
            override val defaultSectionLabel: String =
                activity.getString(R.string.tickets_section_label)
            override val defaultRowLabel: String =
                activity.getString(R.string.tickets_row_label)
            override val defaultSeatLabel: String =
                activity.getString(R.string.tickets_seat_label)
            override val displaySectionLabel: String? =
                sectionLabel.getDisplayTextForLabel()
            override val displayRowLabel: String? =
                rowLabel.getDisplayTextForLabel()
            override val displaySeatLabel: String? =
                seatLabel.getDisplayTextForLabel()
        }

        // A fresh EventTicket holding only the label and override fields is passed in, so the
        // manager works from label data alone.
        val sectionRowSeat = SeatSupressionManager(
            configManager,
            EventTicket(
                mSectionLabelOverride = suppressedSectionLabel,
                mRowLabelOverride = suppressedRowLabel,
                mSeatLabelOverride = suppressedSeatLabel,
                mSectionLabel = sectionLabel,
                mRowLabel = rowLabel,
                mSeatLabel = seatLabel
            ),
            seatSuppressionLabels
        ).invoke()

        // For example, titles Section, Row and Seat with values 101, B and 5 give "Section 101,
        // Row B, Seat 5".
        return "${sectionRowSeat.section.title} ${sectionRowSeat.section.value}, ${sectionRowSeat.row.title} ${sectionRowSeat.row.value}, ${sectionRowSeat.seat.title} ${sectionRowSeat.seat.value}"
    }

    /**
     * The count serves both as the plural quantity and as the format argument, so 1 and 3 can
     * select different wordings.
     */
    private fun loadTicketsCount(event: EventDetailUIModel) {
        val ticketsCountTextView =
            activity.findViewById<AppCompatTextView>(R.id.tickets_tv_event_tickets_sent)
        event.ticketCount?.let {
            ticketsCountTextView.visibility = View.VISIBLE
            ticketsCountTextView.text = activity.resources.getQuantityString(R.plurals.tickets_event_tickets, it, it)
        } ?: run {
            ticketsCountTextView.visibility = View.GONE
        }
    }

    private fun loadVenue(event: EventDetailUIModel) {
        val venueNameTextView = activity.findViewById<AppCompatTextView>(R.id.tickets_tv_event_venue)
        event.eventVenue?.let {
            venueNameTextView.visibility = View.VISIBLE
            venueNameTextView.text = it
        } ?: run {
            venueNameTextView.visibility = View.GONE
        }
    }

    /**
     * The date view is hidden when the formatter returns null or blank text; otherwise the text
     * goes through formatDateString first.
     */
    private fun loadDate(event: EventDetailUIModel) {
        val eventDateTextView = activity.findViewById<AppCompatTextView>(R.id.tickets_tv_event_date)
        DateUtil.getFormattedDate(eventDateTextView.context, event.date)?.takeIf { it.isNotBlank() }
            ?.let {
                eventDateTextView.visibility = View.VISIBLE
                eventDateTextView.text = it.formatDateString()
            }
            ?: run {
                eventDateTextView.visibility = View.GONE
            }
    }

    // Turns "a, b, c" into "a, b @ c"; other shapes are left unchanged
    private fun String.formatDateString(): String {
        // The split needs comma followed by space, so text with more or fewer such separators
        // gives a part count other than three and comes back untouched.
        val strings = this.split(", ")
        return if (strings.size == DATE_SPLIT_PARTS) {
            strings[0] + ", " + strings[1] + " @ " + strings[2]
        } else {
            this
        }
    }

    private fun loadEventName(event: EventDetailUIModel) {
        val eventNameTextView =
            activity.findViewById<AppCompatTextView>(R.id.tickets_tv_event_title)
        event.eventName?.let {
            eventNameTextView.visibility = View.VISIBLE
            eventNameTextView.text = it
            // A null streamingEvent counts as not streaming. The else branch clears the end
            // drawable, so a view filled earlier for a streaming event does not keep the icon.
            if (event.streamingEvent == true) {
                eventNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.tickets_icon_live_stream,
                    0
                )
            } else {
                eventNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } ?: run {
            eventNameTextView.visibility = View.GONE
        }
    }

    private fun loadImage(event: EventDetailUIModel) {
        // One Picasso instance, built on first use from the application context, is shared by all calls.
        val picasso = sharedPicasso
            ?: Picasso.Builder(activity.applicationContext).build().also { sharedPicasso = it }
        // A failed or empty image link shows the placeholder; fit() scales the image to the
        // ImageView's measured size.
        picasso
            .load(event.eventImageLink)
            .error(R.drawable.tickets_placeholder_event_image)
            .fit()
            .into(activity.findViewById<ImageView>(R.id.tickets_iv_event_image))
    }

    /**
     * Puts the accept button into its loading state; showNormalState or showDetails returns it to
     * normal.
     */
    override fun showLoading() {
        activity.findViewById<ButtonAcceptInvite>(R.id.tickets_transfer_inapp_details_accept_button)
            .setLoadingState()
    }

    override fun showNormalState() {
        activity.findViewById<ButtonAcceptInvite>(R.id.tickets_transfer_inapp_details_accept_button)
            .setNormalState()
    }

    /**
     * The message goes to a short toast, and the screen's views are left as they were.
     */
    override fun showError(errorMsg: String) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The number of parts a date must split into before "@" is inserted before its last part.
         */
        const val DATE_SPLIT_PARTS = 3

        /**
         * Static, so it outlives every activity instance; building it from the application context
         * means it does not keep an activity alive.
         */
        private var sharedPicasso: Picasso? = null
    }
}
