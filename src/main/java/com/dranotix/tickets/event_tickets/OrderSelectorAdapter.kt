/*
 * Fills a RecyclerView with one row per DisplayableOrder: the order number through a string
 * resource, then one line per section-row entry. Each key is split on underscores into section,
 * row and a GA flag. A tap hands the row's current adapter position to onSelected.
 */
package com.dranotix.tickets.event_tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R

/** The picker's rows: order number over its seats; a tap reports the row's position. */
class OrderSelectorAdapter(
    private val orders: List<DisplayableOrder>,
    private val onSelected: (Int) -> Unit
) : RecyclerView.Adapter<OrderSelectorAdapter.Holder>() {

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.tickets_item_select_order, parent, false)
    ) {
        val orderNumber: TextView = itemView.findViewById(R.id.tickets_tv_select_order_number)
        val seats: TextView = itemView.findViewById(R.id.tickets_tv_select_order_seats)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        val res = holder.itemView.resources
        holder.orderNumber.text = res.getString(R.string.tickets_tmx_order_number, order.orderId)
        holder.seats.text = order.sectionRows.joinToString("\n") { (sectionRow, seats) ->
            val (section, row, isGA) = sectionRow.split("_").let { Triple(it.getOrNull(0), it.getOrNull(1), it.getOrNull(2)) }
            if (isGA == "true") res.getString(R.string.tickets_select_order_ga, section)
            else res.getString(R.string.tickets_select_order_seats, section, row, seats)
        }
        // The position is read when the row is tapped, not captured at bind time, so it stays
        // right after rows move. It can be RecyclerView.NO_POSITION (-1) if the holder is no
        // longer bound.
        holder.itemView.setOnClickListener { onSelected(holder.bindingAdapterPosition) }
    }
}
