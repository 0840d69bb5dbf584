/*
 * A bottom sheet that lists orders and reports the one the user taps. newInstance writes the
 * orders to the repository from SelectOrdersDeps and returns a fragment with no arguments.
 * onViewCreated then reads the orders back from that repository. For each order it groups the
 * tickets by section, row and GA flag, joins the seat labels of each group, and hands the result
 * to OrderSelectorAdapter. A tap is passed back as the original OrderData, through a listener that
 * must be set with setListener.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranotix.tickets.R
import com.dranotix.tickets.base.TmxBaseBottomSheetFragment

class SelectOrdersDialogView : TmxBaseBottomSheetFragment() {

    private lateinit var orderSelectorListener: OrderSelectorListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The height is set before the layout is returned, so the sheet is sized when it first
        // opens.
        setHeight(510f)
        return inflater.inflate(R.layout.tickets_select_orders_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvSelectOrders = view.findViewById<RecyclerView>(R.id.tickets_rv_select_orders)
        rvSelectOrders.layoutManager = LinearLayoutManager(requireContext())
        val orderDataList = SelectOrdersDeps(requireContext()).repository.getOrders()
        rvSelectOrders.adapter = OrderSelectorAdapter(
            orderDataList.map {
                // The key joins section, row and GA flag. For example, section 101, row A, not GA
                // gives "101_A_false". A map made by mutableMapOf keeps insertion order, so groups
                // appear in the order their first ticket appears.
                val sectionRowMap: MutableMap<String, String> = mutableMapOf()
                it.tickets.forEach { eventTicket ->
                    val sectionRow =
                        eventTicket.mSectionLabel + "_" + eventTicket.mRowLabel + "_" + eventTicket.isSeatTypeGA()
                    val seat = eventTicket.mSeatLabel ?: ""

                    // The first seat for a key is stored alone, and later ones are appended after
                    // ", ". Seats 5 then 6 in the same group become "5, 6".
                    sectionRowMap[sectionRow] = if (sectionRowMap[sectionRow] == null) {
                        seat
                    } else {
                        "${sectionRowMap[sectionRow]}, $seat"
                    }
                }
                // An order without an order ID is shown with an empty string.
                DisplayableOrder(it.order?.legacyOrderId ?: "", sectionRowMap.toList())
            }
        ) {
            // The adapter's position indexes the same list it was built from, so a tap maps back
            // to the matching OrderData; a tap is ignored until setListener has been called.
            if (::orderSelectorListener.isInitialized) {
                orderSelectorListener.select(
                    orderDataList[it]
                )
            }
        }
    }

    fun setListener(orderSelectorListener: OrderSelectorListener) {
        this.orderSelectorListener = orderSelectorListener
    }

    companion object {
        const val TAG = "SelectOrdersDialogView"
        /**
         * The context is used only to reach the repository, so the orders are stored there instead
         * of being passed in the fragment's arguments.
         */
        fun newInstance(context: Context, orders: List<OrderData>): SelectOrdersDialogView {

            val selectOrdersDeps = SelectOrdersDeps(context)
            //The dialog reads its orders back from this repository.
            selectOrdersDeps.repository.saveOrders(orders)
            return SelectOrdersDialogView()
        }
    }

    /**
     * Declared as a fun interface, so a caller can pass a lambda to setListener.
     */
    fun interface OrderSelectorListener {
        fun select(orderData: OrderData)
    }
}
