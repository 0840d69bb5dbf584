/*
 * Shows each ticket of a list as a checkable text row and passes a tapped ticket to the caller's
 * callback. A row is checked when its ticket is in selectedTickets, and swapTicketData replaces
 * the whole list and redraws it.
 */
package com.dranotix.tickets.common

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.event_tickets.getSeatInfo

/** The seats of one seat group; a tap reports the seat, selected seats are checked. */
internal class TmxSpecificSeatAdapter(
    private val context: Context,
    tickets: List<TmxEventTicketsResponseBody.EventTicket>,
    private val onSeatClicked: (TmxEventTicketsResponseBody.EventTicket) -> Unit
) : RecyclerView.Adapter<TmxSpecificSeatAdapter.SeatHolder>() {

    var tickets: List<TmxEventTicketsResponseBody.EventTicket> = tickets
        private set

    /**
     * Assigning this list does not redraw any rows. Rows show the new selection on their next
     * bind, for example after swapTicketData. Membership is tested with the ticket's equals.
     */
    var selectedTickets: List<TmxEventTicketsResponseBody.EventTicket> = emptyList()

    fun swapTicketData(newTickets: List<TmxEventTicketsResponseBody.EventTicket>) {
        tickets = newTickets
        notifyDataSetChanged()
    }

    class SeatHolder(val seatView: CheckedTextView) : RecyclerView.ViewHolder(seatView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatHolder {
        /**
         * The 12 dp padding is converted to pixels for the screen, for example 36 px at density 3.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val view = CheckedTextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
        }
        return SeatHolder(view)
    }

    override fun onBindViewHolder(holder: SeatHolder, position: Int) {
        val ticket = tickets[position]
        holder.seatView.text = ticket.getSeatInfo()
        holder.seatView.isChecked = selectedTickets.contains(ticket)
        // The check-mark drawable is swapped by hand on each bind so that it matches isChecked.
        holder.seatView.setCheckMarkDrawable(if (holder.seatView.isChecked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
        // Each bind sets a new listener, so a recycled row reports the ticket it now shows.
        holder.seatView.setOnClickListener { onSeatClicked(ticket) }
    }

    override fun getItemCount(): Int = tickets.size
}
