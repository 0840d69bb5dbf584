package com.dranotix.tickets.common

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dranotix.tickets.R
import com.dranotix.tickets.databinding.TicketsPodSeatingInfoMessageBinding
import com.dranotix.tickets.databinding.TicketsViewGroupSeatSelectionRowBinding
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

/**
 * A custom [RecyclerView.Adapter] used to display ticket/seat groups to be individually selected for specific seats transfer.
 *
 * @property mContext A reference to the [Context] this adapter is in.
 * @property onSeatGroupSelected A function to call when a seat group is selected or the selected ticket in the selected seat group changes.
 */
internal class TmxSpecificSeatGroupAdapter(
        private val mContext: Context,
        private val onSeatGroupSelected: (groupId: String, ticket: TmxEventTicketsResponseBody.EventTicket?, selectedGroupId: String?, selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?) -> Unit
) : RecyclerView.Adapter<TmxSpecificSeatGroupAdapter.GroupHolder>() {
    /**
     * A sealed class that defines a seat group's view types and its callback functions to its subclasses.
     */
    internal sealed class GroupHolder(
        itemView: View,
        private val seatSelectionRecyclerView: RecyclerView,
        val groupNameTextView: AppCompatTextView,
        val groupTotalTicketsTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {
        private val resources: Resources by lazy { itemView.resources }
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var adapter: TmxSpecificSeatAdapter? = null

        /**
         * A function that binds a horizontal list of a seat group's tickets with the selection indicator.
         *
         * @param adapter The custom [TmxSpecificSeatAdapter] to assign to the [RecyclerView].
         * @param layoutManager The custom [RecyclerView.LayoutManager] to assign to the [RecyclerView].
         * @param isGroupSelected Selection indicator for the seat group.
         * @param tickets List of tickets displayed by the seat group.
         * @param selectedTickets A list of the selected tickets for transfer, used to sync selections between seat groups.
         */
        internal fun bind(
            adapter: TmxSpecificSeatAdapter,
            layoutManager: RecyclerView.LayoutManager,
            isGroupSelected: Boolean,
            tickets: List<TmxEventTicketsResponseBody.EventTicket>,
            selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?
        ) {
            assignSeatGroupInfo(tickets = tickets)

            // The layout manager is attached only once per holder, because a RecyclerView layout
            // manager cannot be shared; the new instance built on later binds is discarded.
            if (this.layoutManager == null) {
                this.layoutManager = layoutManager
                seatSelectionRecyclerView.layoutManager = layoutManager
            }

            if (this.adapter != null) {
                this.adapter?.let {
                    // A recycled holder keeps its first adapter; only its ticket data is swapped
                    // when the group's list differs, so each rebind does not replace the inner
                    // adapter.
                    if (it.tickets != tickets) {
                        it.swapTicketData(tickets)
                        it.selectedTickets = tickets
                    }
                }
            } else {
                this.adapter = adapter
                seatSelectionRecyclerView.adapter = adapter
            }

            // Always overwritten with the adapter-level selection, so the assignment made when
            // swapping data never survives this call; a null selection becomes an empty list.
            this.adapter?.apply { this.selectedTickets = selectedTickets.orEmpty() }
            // Runs on every bind, including when the ticket list is unchanged, so selection
            // changes made elsewhere show up in the inner row.
            this.adapter?.notifyDataSetChanged()
            seatSelectionRecyclerView.alpha = if (isGroupSelected) ALPHA_ENABLED else ALPHA_DISABLED
        }

        /**
         * A function that assigns associated seat group labels to its respective title text views.
         *
         * @param tickets List of tickets displayed by the seat group.
         */
        private fun assignSeatGroupInfo(tickets: List<TmxEventTicketsResponseBody.EventTicket>) {
            // An empty group leaves the title and count text views untouched, so a recycled holder
            // keeps the previous group's labels.
            if (tickets.isEmpty()) return

            // The labels come from the first ticket only, so all tickets in a group are expected
            // to share a section and row.
            val ticket = tickets.first()
            val group = StringBuilder().apply {
                append(resources.getString(R.string.tickets_section_title_label, ticket.mSectionLabel))

                // The row label is added only for seat types other than general admission ("GA",
                // case-insensitive) and only when a row label exists, e.g. "Section 101, Row C"
                // against "Section 101".
                if (ticket.mSeatType.equals("GA", true).not()) {
                    if (ticket.mRowLabel.isNullOrEmpty().not()) {
                        append(", ")
                        append(resources.getString(R.string.tickets_row_title_label, ticket.mRowLabel))
                    }
                }
            }.toString()
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            val ticketsCount = resources.getQuantityString(R.plurals.tickets_resale_ticket_group_count, tickets.size, tickets.size)
            groupNameTextView.text = group
            groupTotalTicketsTextView.text = ticketsCount
        }

        /**
         * Default seat group [GroupHolder] representation.
         *
         * @property binding A class to allow easy access to all the [View]s that make up the default seat group ui.
         */
        internal data class Default(val binding: TicketsViewGroupSeatSelectionRowBinding) : GroupHolder(
            itemView = binding.root,
            seatSelectionRecyclerView = binding.ticketsSeatSelectionRv,
            groupNameTextView = binding.ticketsGroupTitleTv,
            groupTotalTicketsTextView = binding.ticketsTicketsCountTv
        )

        /**
         * A seat group [GroupHolder] representation with an added message.
         *
         * @property binding A class to allow easy access to all the [View]s that make up the seat group with message ui.
         */
        internal data class WithMessage(val binding: TicketsPodSeatingInfoMessageBinding) : GroupHolder(
            itemView = binding.root,
            seatSelectionRecyclerView = binding.ticketsPodSeatingInfoMessageSelectionRow.ticketsSeatSelectionRv,
            groupNameTextView = binding.ticketsPodSeatingInfoMessageSelectionRow.ticketsGroupTitleTv,
            groupTotalTicketsTextView = binding.ticketsPodSeatingInfoMessageSelectionRow.ticketsTicketsCountTv
        ) {
            /**
             * A function that sets the text of the message [View].
             *
             * @param text The string value to show for the message.
             */
            fun setText(text: String?) {
                binding.ticketsTvMessage.text = text
            }
        }
    }

    companion object {
        /**
         * [GroupHolder] type IDs.
         */
        private const val GROUP_HOLDER_WITH_MESSAGE = 0
        private const val GROUP_HOLDER = 1

        /**
         * [RecyclerView] alpha values.
         */
        private const val ALPHA_ENABLED = 1f
        private const val ALPHA_DISABLED = 0.3f
    }

    /**
     * Determines which seat group is selected.
     */
    var selectedGroupId: String? = null

    /**
     * A list of the selected tickets for transfer, used to sync selections between seat groups.
     */
    var selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>? = null

    /**
     * An optional value that if provided, changes the first seat group's [GroupHolder] to a [WithMessage] view.
     */
    var mInfoText: String? = null

    /**
     * A map used to store associated tickets with their unique seat group ID.
     */
    private val groupIdToTicketsMap = mutableMapOf<String, List<TmxEventTicketsResponseBody.EventTicket>>()

    /**
     * A list is used to store the keys separately from [groupIdToTicketsMap], in its consecutive order.
     */
    private val groupIds = mutableListOf<String>()

    /**
     * A function that selects a seat group with its selected tickets and notifies the adapter.
     *
     * @param selectedGroupId Determines which seat group is selected.
     * @param selectedTickets A list of the selected tickets for transfer, used to sync selections between seat groups.
     */
    fun selectGroup(selectedGroupId: String?, selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?) {
        this.selectedGroupId = selectedGroupId
        this.selectedTickets = selectedTickets
        // A full refresh is used because a change of selected group alters the alpha of every row.
        notifyDataSetChanged()
    }

    /**
     * A function that updates the [groupIdToTicketsMap] and notifies the adapter. The selected group is kept if it is still present, otherwise it is cleared.
     *
     * @param newMap The updated mapping of seats groups to tickets.
     */
    fun updateTicketsMap(newMap: Map<String, List<TmxEventTicketsResponseBody.EventTicket>>) {
        groupIdToTicketsMap.clear()
        groupIdToTicketsMap.putAll(newMap)
        groupIds.clear()
        // Keys are copied in the map's iteration order, which fixes the position of each group; a
        // LinkedHashMap keeps insertion order here.
        groupIds.addAll(newMap.keys)

        // Keeps the previous selection only if its key still exists in the new map; otherwise it
        // becomes null, which shows every group as selectable.
        selectedGroupId = newMap.keys.firstOrNull { key -> key == selectedGroupId }
        // Selected tickets are reset to the whole group's list, not to the previously selected
        // subset; this becomes null when the selection was cleared.
        selectedTickets = newMap[selectedGroupId]
        notifyDataSetChanged()
    }

    /**
     * Determines the selected tickets grouped by their respective [groupIdToTicketsMap]'s keys.
     *
     * @param selectedTickets A master list of selected tickets for transfer.
     * @return The selected tickets grouped by their respective [groupIdToTicketsMap]'s keys.
     */
    fun getSelectedTicketsForTransferBySeatGroup(selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>): Map<String, List<TmxEventTicketsResponseBody.EventTicket>> {
        val selectedTicketsBySeatGroup = HashMap<String, List<TmxEventTicketsResponseBody.EventTicket>>()
        // A group appears in the result only when at least one of its tickets is in the master
        // list; groups with no selected tickets are left out instead of mapping to empty lists.
        for (entry in groupIdToTicketsMap) {
            entry.value.filter { ticket ->
                selectedTickets.contains(ticket)
            }.takeIf { filteredTickets -> filteredTickets.isNotEmpty() }?.let { filteredTickets ->
                selectedTicketsBySeatGroup[entry.key] = filteredTickets
            }
        }
        return selectedTicketsBySeatGroup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding: ViewBinding
        val groupHolder: GroupHolder

        // Position 0 asks for the message layout, but a Default holder is inflated instead when
        // mInfoText is null or empty, so view type 0 can hold either subclass.
        if (viewType == GROUP_HOLDER_WITH_MESSAGE && mInfoText.isNullOrEmpty().not()) {
            binding = TicketsPodSeatingInfoMessageBinding.inflate(inflater, parent, false)
            groupHolder = GroupHolder.WithMessage(binding as TicketsPodSeatingInfoMessageBinding)
        } else {
            binding = TicketsViewGroupSeatSelectionRowBinding.inflate(inflater, parent, false)
            groupHolder = GroupHolder.Default(binding as TicketsViewGroupSeatSelectionRowBinding)
        }

        return groupHolder
    }

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val groupId = groupIds[position]
        // A position whose key has no list is left unbound, so a recycled view could still show a
        // previous group.
        val ticketsList = groupIdToTicketsMap[groupId] ?: return

        // The callback reads selectedGroupId and selectedTickets at click time, not at bind time,
        // because the lambda captures the adapter properties. The group is read at click time from
        // the holder's position too, since a recycled holder keeps its first inner adapter.
        val ticketsAdapter = TmxSpecificSeatAdapter(mContext, ticketsList) { ticket ->
            onSeatGroupSelected(groupIds[holder.layoutPosition], ticket, selectedGroupId, selectedTickets)
        }
        val horizontalLinearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // With no selected group, every group is shown at full alpha; once one is chosen, the
        // others are dimmed to ALPHA_DISABLED.
        val isGroupSelected = selectedGroupId == null || groupId == selectedGroupId

        holder.bind(ticketsAdapter, horizontalLinearLayoutManager, isGroupSelected, ticketsList, selectedTickets)
        // The message is set on every bind because a WithMessage holder may be rebound after
        // mInfoText has changed.
        if (holder is GroupHolder.WithMessage) holder.setText(mInfoText)
    }

    override fun getItemCount(): Int = groupIdToTicketsMap.size

    /**
     * Only the first position can ever use the message layout.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) GROUP_HOLDER_WITH_MESSAGE else GROUP_HOLDER
}
