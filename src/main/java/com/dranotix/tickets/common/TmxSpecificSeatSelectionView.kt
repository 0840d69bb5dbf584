/*
 * The fragment reads the tickets from a file named in its arguments and groups them by section
 * label, row label and isSeatTypeGA. The groups are shown through TmxSpecificSeatGroupAdapter. A
 * seat tap comes back through onSeatTapped, which works out the new selection and passes it to
 * select. select updates the adapter and, when the parent is a TmxTransferDialogView, reports the
 * selection and its group key there. A preselection from the arguments goes through the same
 * select call once the list is set up.
 */
package com.dranotix.tickets.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.transfer.TmxTransferDialogView
import com.dranotix.tickets.util.PresenceSdkFileUtils

/**
 * Seat selection of the transfer sheet: tickets grouped by section and row; seats of one group can
 * be selected together, and a tap in another group starts a new selection there.
 */
class TmxSpecificSeatSelectionView : Fragment() {

    enum class TicketOperation { TRANSFER, RESALE }

    private lateinit var adapter: TmxSpecificSeatGroupAdapter
    private var groups: Map<String, List<EventTicket>> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_view_seat_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val tickets = PresenceSdkFileUtils.retrieveTicketList(context, args.getString(ARG_FILE_NAME))
        // Group keys join the section label, the row label and isSeatTypeGA with underscores, so
        // section A and row 12 give A_12_false; a null label appears as the text null.
        groups = tickets.groupBy { groupKey(it) }
        adapter = TmxSpecificSeatGroupAdapter(requireContext()) { groupId, ticket, selectedGroupId, selectedTickets ->
            onSeatTapped(groupId, ticket, selectedGroupId, selectedTickets)
        }
        adapter.updateTicketsMap(groups)
        view.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TmxSpecificSeatSelectionView.adapter
        }
        // Preselection applies only when both the IDs and the group key were given; IDs not found
        // in that group are ignored.
        val preselectedIds = args.getStringArrayList(ARG_SELECTED_IDS)
        val preselectedGroup = args.getString(ARG_GROUP_KEY)
        if (preselectedIds != null && preselectedGroup != null) {
            select(preselectedGroup, groups[preselectedGroup].orEmpty().filter { it.mTicketId in preselectedIds })
        }
    }

    private fun onSeatTapped(groupId: String, ticket: EventTicket?, selectedGroupId: String?, selectedTickets: List<EventTicket>?) {
        ticket ?: return
        // A tap in another group replaces the selection with that seat. In the selected group it
        // toggles: with seats 1 and 2 selected, tapping 2 leaves 1, and tapping 3 gives 1, 2 and
        // 3.
        val selection = if (groupId != selectedGroupId) {
            listOf(ticket)
        } else {
            val current = selectedTickets.orEmpty()
            if (ticket in current) current - ticket else current + ticket
        }
        // An empty selection clears the group, so the next tap starts afresh in any group.
        select(if (selection.isEmpty()) null else groupId, selection)
    }

    private fun select(groupId: String?, selection: List<EventTicket>) {
        adapter.selectGroup(groupId, selection)
        (parentFragment as? TmxTransferDialogView)?.setSelectedTickets(selection, groupId)
    }

    companion object {
        private const val ARG_FILE_NAME = "file_name"
        private const val ARG_OPERATION = "operation"
        private const val ARG_SELECTED_IDS = "selected_ticket_ids"
        private const val ARG_GROUP_KEY = "selected_group_key"

        /**
         * Keys depend on labels, so an ARG_GROUP_KEY given by a caller must be built the same way
         * to match.
         */
        private fun groupKey(ticket: EventTicket) = "${ticket.mSectionLabel}_${ticket.mRowLabel}_${ticket.isSeatTypeGA()}"

        fun newInstanceWithoutPreselectedSeats(fileName: String, operation: TicketOperation) =
            newInstanceWithPreselectedSeats(fileName, operation, null, null)

        fun newInstanceWithPreselectedSeats(
            fileName: String,
            operation: TicketOperation,
            selectedTicketIds: List<String>?,
            selectedGroupKey: String?
        ) = TmxSpecificSeatSelectionView().apply {
            arguments = Bundle().apply {
                putString(ARG_FILE_NAME, fileName)
                putString(ARG_OPERATION, operation.name)
                selectedTicketIds?.let { putStringArrayList(ARG_SELECTED_IDS, ArrayList(it)) }
                putString(ARG_GROUP_KEY, selectedGroupKey)
            }
        }
    }
}
