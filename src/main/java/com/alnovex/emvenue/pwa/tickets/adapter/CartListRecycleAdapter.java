/*
 * Shows one cart row per checkout ticket, with its price, title, charged amount and seat count.
 * Each row's price, title, a zero discount and an empty discount description are mirrored into
 * four caller-owned lists, indexed by row position. The tickets, those lists and the
 * CartListNotifier all arrive through the constructor's map. The constructor empties the lists,
 * and each bind then refills them through putAt. The add, minus, change and remove buttons read
 * the quantity shown on screen and pass it, with the row's seat, to the notifier.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.notifier.CartListNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public class CartListRecycleAdapter extends RecyclerView.Adapter<CartListRecycleAdapter.MyViewHolder> {
    private String TAG = "CartListRecycleAdapter";
    private ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
    /**
     * Rows come from this list, which the constructor replaces with the map's "ticketsArrayList";
     * getItemCount and every bind read it, so the map must supply it.
     */
    ArrayList<TicketCheckoutTickets> ticketsArrayList = new ArrayList<>();
    private Context context;
    /**
     * Caller-owned lists holding, per row position, the row's price, its title, a discount of "0"
     * and an empty discount description.
     */
    private ArrayList<String> selectedPriceList, selectedSeatsList, selectedDiscountList, selectedDiscountDesc;
    private CartListNotifier cartListNotifier;

    /**
     * Reads the notifier, the four selection lists and the tickets from the map by fixed keys. All
     * four selection lists must be present, since they are cleared straight away.
     */
    public CartListRecycleAdapter(Context context, HashMap<String, Object> hashMap) {

        this.context = context;
        this.cartListNotifier = (CartListNotifier) hashMap.get("cartListNotifier");
        this.selectedPriceList = (ArrayList<String>) hashMap.get("selectedPriceList");
        this.selectedSeatsList = (ArrayList<String>) hashMap.get("selectedSeatsList");
        this.selectedDiscountList = (ArrayList<String>) hashMap.get("selectedDiscountList");
        this.selectedDiscountDesc = (ArrayList<String>) hashMap.get("selectedDiscountDesc");
        // The lists belong to the caller and are emptied here because onBindViewHolder fills them
        // by row position. Emptying them keeps the caller's copy in step with the rows bound by this adapter.
        this.selectedPriceList.clear();
        this.selectedSeatsList.clear();
        this.selectedDiscountList.clear();
        this.selectedDiscountDesc.clear();
        this.ticketsArrayList = (ArrayList<TicketCheckoutTickets>) hashMap.get("ticketsArrayList");


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emvenue_cart_details_listnew_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rebinding a row, for example after scrolling back, overwrites its price, seat and discount
        // entries at the row's position instead of appending them again.
        String title = "";

        if (this.ticketsArrayList != null && this.ticketsArrayList.get(position) != null) {

            TicketCheckoutTickets ticketCheckoutTickets = this.ticketsArrayList.get(position);

            if (ticketCheckoutTickets != null) {
                holder.amountTextView.setText("(" + ticketCheckoutTickets.getPrice() + ")");
                // The price is stored as text through string concatenation, at this row's index.
                putAt(selectedPriceList, position, ticketCheckoutTickets.getPrice() + "");

                // With more than one event, the title leads with the event name. Otherwise it
                // leads with the first three characters of the event date, so a date of "Friday"
                // with type "GA" gives "Fri. GA". The date therefore needs at least three
                // characters.
                if (ticketCheckoutTickets.getTotalEvents() > 1)
                    title = ticketCheckoutTickets.getEventName() + ". " + ticketCheckoutTickets.getTicketType();
                else
                    title = ticketCheckoutTickets.getEventDate().substring(0, 3) + ". " + ticketCheckoutTickets.getTicketType();

                holder.descriptionTextView.setText(title);

                // Discounts start at "0" with an empty description, and the seats list takes the
                // same title shown on the row.
                putAt(selectedDiscountList, position, "0");
                putAt(selectedDiscountDesc, position, "");
                putAt(selectedSeatsList, position, title);
                holder.priceTextView.setText(ticketCheckoutTickets.getToBeChargedAmount());

            }
        }
        // The count is set from the ticket on every bind, so a count changed only on screen goes
        // back to the model value when the row is rebound.
        holder.quantityTextView.setText(this.ticketsArrayList.get(position).getNumSeats() + "");

        // Every listener captures the position from bind time and reads the count from the
        // quantity view, so it reports what the screen shows rather than the ticket's stored
        // count.
        holder.minusTextView.setOnClickListener(v -> {
            int currentqty = Integer.parseInt(holder.quantityTextView.getText().toString());
            // Unlike the other handlers, minus hands over the quantity view itself, leaving any
            // change to the shown count to the notifier.
            cartListNotifier.onMinusTextViewListener(currentqty, ticketsArrayList.get(position).getSeat(), holder.quantityTextView);

        });

        holder.cartDetailsListLayout.setOnClickListener(view -> {
            if (holder.removeCartLayout.getVisibility() == view.VISIBLE) {
                holder.removeCartLayout.setVisibility(view.GONE);
            } else {
                holder.removeCartLayout.setVisibility(view.GONE);
            }
        });

        holder.cartChangeTicketsTextView.setOnClickListener(view -> {
            holder.removeCartLayout.setVisibility(view.GONE);
            int currentqty = Integer.parseInt(holder.quantityTextView.getText().toString());
            cartListNotifier.onCartChangeTicketsTextView(currentqty, ticketsArrayList.get(position).getSeat());
        });

        holder.removeIcon.setOnClickListener(view -> {
            holder.removeCartLayout.setVisibility(view.GONE);
            int currentqty = Integer.parseInt(holder.quantityTextView.getText().toString());
            cartListNotifier.onRemoveIconListener(currentqty, ticketsArrayList.get(position).getSeat());
        });

        // Add raises the shown count first but reports the count from before the tap: a shown 2
        // becomes 3, and the notifier receives 2.
        holder.addTextView.setOnClickListener(view -> {
            int currentqty = Integer.parseInt(holder.quantityTextView.getText().toString());
            holder.quantityTextView.setText((currentqty + 1) + "");
            cartListNotifier.onAddTextViewListener(currentqty, ticketsArrayList.get(position).getSeat());
        });

    }

    /**
     * Overwrites the entry at position when one exists, otherwise appends. An appended value lands
     * at index position only when the list already holds exactly position entries, as when rows
     * first bind in order from 0.
     */
    private void putAt(ArrayList<String> list, int position, String value) {
        if (position < list.size()) {
            list.set(position, value);
        } else {
            list.add(value);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the ticket list alone; the selection lists grow to match only as
        // rows are bound.
        return (ticketsArrayList.size());
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionTextView, priceTextView, quantityTextView, addTextView, minusTextView, amountTextView, parentPriceCodeTextView, cartChangeTicketsTextView, cartRemoveTextView;
        private TextView cartRemoveMsgTextView;
        ImageView removeIcon;
        RelativeLayout removeCartLayout;
        LinearLayout cartDetailsListLayout;

        public MyViewHolder(View view) {
            super(view);


            descriptionTextView = (TextView) view.findViewById(R.id.description_textview);
            priceTextView = (TextView) view.findViewById(R.id.price_textview);
            // Clearing the transformation method shows the charged amount exactly as set, without
            // any transformation the layout might apply.
            priceTextView.setTransformationMethod(null);
            quantityTextView = (TextView) view.findViewById(R.id.quantity_textview);
            addTextView = (TextView) view.findViewById(R.id.add_textview);
            minusTextView = (TextView) view.findViewById(R.id.minus_textview);
            cartRemoveTextView = (TextView) view.findViewById(R.id.cart_remove_textview);
            cartRemoveMsgTextView = view.findViewById(R.id.cart_removemsg_textview);
            amountTextView = (TextView) view.findViewById(R.id.amount_textview);
            removeCartLayout = (RelativeLayout) view.findViewById(R.id.removecart_layout);
            cartDetailsListLayout = (LinearLayout) view.findViewById(R.id.cart_detailslist_layout);
            parentPriceCodeTextView = (TextView) view.findViewById(R.id.parentpricecode_textview);
            cartChangeTicketsTextView = (TextView) view.findViewById(R.id.change_tickets_textview);
            removeIcon = (ImageView) view.findViewById(R.id.remove_icon);

        }
    }
}
