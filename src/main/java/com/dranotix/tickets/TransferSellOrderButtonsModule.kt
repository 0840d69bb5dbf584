/*
 * Builds a three-button module for an event's tickets, with buttons to send tickets, sell tickets
 * and show orders, where each button launches an intent from TransferSellOrderHandler through the
 * supplied result launcher. build() creates the ModuleBase, applies the ButtonsState entries to
 * set each button's visibility, then attaches the click listeners. When exactly one order with
 * tickets is available, a click acts on that order at once. Otherwise it opens
 * SelectOrdersDialogView and takes the encoded order id and the sell override URL from the order
 * the user picks.
 */
package com.dranotix.tickets

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.dranotix.tickets.common.isDeviceConnected
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.event_tickets.OrderData
import com.dranotix.tickets.event_tickets.SelectOrdersDialogView
import com.dranotix.tickets.event_tickets.SelectOrdersDialogView.OrderSelectorListener
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TransferSellOrderHandler
import com.dranotix.tickets.event_tickets.filterByResaleElegible
import com.dranotix.tickets.event_tickets.filterByTransferElegible
import com.dranotix.tickets.util.CommonUtils

class TransferSellOrderButtonsModule(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val eventId: String,
    private val uniqueId: String,
    private val orderDataList: List<OrderData>,
    private val transferSellOrderHandler: TransferSellOrderHandler,
    private val intentActivityResultLauncher: ActivityResultLauncher<Intent>,
    vararg buttonsState: ButtonsState
) {
    /**
     * The vararg parameter is not a property, so it is stored here for setButtonsVisibilityState.
     * Entries are applied in array order, and buttons with no entry keep the visibility the layout
     * gives them.
     */
    private val buttonsState: Array<out ButtonsState> = buttonsState

    fun build(): ModuleBase {
        val module = ModuleBase(context)
        module.setLeftButtonText(module.context.getString(R.string.tickets_send_tickets))
        module.setMiddleButtonText(module.context.getString(R.string.tickets_sell_tickets))
        module.setRightButtonText(module.context.getString(R.string.tickets_orders))
        setButtonsVisibilityState(module)
        // The send button passes the chosen encoded order id to transfer(), which builds the
        // intent to launch.
        setModuleLeftListener(module) {
            intentActivityResultLauncher.launch(
                transferSellOrderHandler.transfer(
                    module.context, eventId, uniqueId, it
                )
            )
        }
        // The sell button's list is filtered for resale eligibility once, here in build(). The
        // orders button uses the unfiltered list.
        module.setMiddleClickListener(getOrdersClickListener(filterByResaleElegible(orderDataList)))
        module.setRightClickListener(getOrdersClickListener(orderDataList))
        return module
    }

    private fun setButtonsVisibilityState(module: ModuleBase) {
        for (buttonState in buttonsState) {
            // The three button types map to btn1, btn2 and btn3 of the module layout, in that
            // order.
            val button = when (buttonState.buttonType) {
                ButtonsState.ButtonType.TRANSFER -> module.findViewById<View>(R.id.tickets_module_btn1)
                ButtonsState.ButtonType.SELL -> module.findViewById<View>(R.id.tickets_module_btn2)
                ButtonsState.ButtonType.ORDER -> module.findViewById<View>(R.id.tickets_module_btn3)
            }

            when (buttonState.visibilityType) {
                ButtonsState.VisibilityType.HIDDEN -> button.visibility = View.GONE
                // DISABLED is handled by CommonUtils, so this branch does not change the button's
                // visibility itself.
                ButtonsState.VisibilityType.DISABLED -> CommonUtils.setDisabled(button)
                ButtonsState.VisibilityType.VISIBLE -> button.visibility = View.VISIBLE
            }
        }
    }

    private fun setModuleLeftListener(module: ModuleBase, action: (String) -> Unit) {
        module.setLeftClickListener {
            // Transfer eligibility is checked again on each click, using the list given at
            // construction.
            val transferElegibleList = filterByTransferElegible(orderDataList)
            if (isOrderTicketsNotEmpty(transferElegibleList)) {
                // A missing encoded id on the first ticket becomes an empty string.
                action((transferElegibleList[0].tickets[0] as EventTicket).mEncodedOrderId ?: "")
            } else {
                // The override URL from the dialog is ignored for transfers. The launch only runs
                // through the isDeviceConnected callback.
                showOrdersDialog(transferElegibleList) { encodedOrderId, _ ->
                    context.isDeviceConnected { action(encodedOrderId) }
                }
            }
        }
    }

    private fun getOrdersClickListener(orders: List<OrderData>): (View) -> Unit{
        // Shared by the sell and orders buttons. Each launch is wrapped in the connectivity check.
        val action: (String, String) -> Unit = { encodedOrderId, overrideSellURL ->
            context.isDeviceConnected {
                intentActivityResultLauncher.launch(
                    transferSellOrderHandler.order(context, eventId, encodedOrderId, overrideSellURL)
                )
            }
        }

        return {
            if (isOrderTicketsNotEmpty(orders)){
                // Both the id and the override URL come from the first ticket of the only order,
                // and null values become empty strings.
                action((orders[0].tickets[0] as EventTicket).mEncodedOrderId?: "", (orders[0].tickets[0] as EventTicket).sellButtonOverrideURL?: "")
            } else {
                showOrdersDialog(orders) { encodedOrderId, overrideSellURL ->
                    if (overrideSellURL != null)
                        action(encodedOrderId, overrideSellURL)
                }
            }
        }
    }

    // A single order with tickets is used directly, without asking the user to pick one.
    private fun isOrderTicketsNotEmpty(orders: List<OrderData>) = orders.size == 1 &&
            orders[0].tickets.isNotEmpty()

    /**
     * Checks the tickets of every order in sequence and returns the first sellButtonOverrideURL
     * that contains the given id as a substring. For example, id "abc" matches ".../abc/sell". If
     * no URL matches, it returns an empty string.
     */
    private fun getOverrideSellURL(orders: List<OrderData>, encodedEventID: String): String {
        return orders.asSequence()
            .flatMap { it.tickets.asSequence() }
            .map { it as EventTicket}
            .firstOrNull { it.sellButtonOverrideURL?.contains(encodedEventID) == true }?.sellButtonOverrideURL?: ""
    }

    private fun showOrdersDialog(orders: List<OrderData>, action: (String, String?) -> Unit) {
        val dialog: SelectOrdersDialogView = SelectOrdersDialogView.newInstance(context, orders)
        dialog.show(fragmentManager, "SelectOrdersDialogView")
        dialog.setListener(object : OrderSelectorListener {
            override fun select(orderData: OrderData) {
                // A non-blank id on the order itself is used first. Otherwise the first ticket
                // with a non-blank mEncodedOrderId supplies it. If neither exists, the id is an
                // empty string.
                val encodedOrderId: String = orderData.order?.encodedOrderId?.takeIf { it.isNotBlank() } ?: orderData.tickets
                    .asSequence()
                    .map { it as EventTicket }
                    .firstOrNull { !it.mEncodedOrderId.isNullOrBlank() }?.mEncodedOrderId ?: ""
                // The URL is searched across all orders shown in the dialog, not only the selected
                // one.
                val overrideSellURL = getOverrideSellURL(orders, encodedOrderId)
                action(encodedOrderId, overrideSellURL)
            }
        })
    }

    /**
     * Pairs one of the module's buttons with the visibility state that build() applies to it.
     */
    data class ButtonsState(
        val buttonType: ButtonType,
        val visibilityType: VisibilityType
    ) {
        enum class ButtonType {
            TRANSFER, SELL, ORDER
        }

        enum class VisibilityType {
            VISIBLE, HIDDEN, DISABLED
        }
    }
}
