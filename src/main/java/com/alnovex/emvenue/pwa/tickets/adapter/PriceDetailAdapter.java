/*
 * Lists one row per price entry, each showing its cheapest qualifying ticket type with plus and
 * minus buttons. A final extra row holds add-to-cart and buy buttons. Counts picked on the rows
 * live in priceValues as "priceCode/count", keyed by ticket type code, with the row index added
 * when the entry has a per-transaction maximum. Either footer button turns the non-null entries
 * into event names, ticket types, price codes and quantities, appending them to lists shared
 * through the constructor's map. It then asks the TicketPriceAdapterNotifier for seat holds, or
 * sets the error flag and refreshes both adapters when no price code was collected. Static flags
 * on EmvenueTicketDetailsFragment carry the error and restore state across clicks and rebinds.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketDetailsFragment;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PriceDetailAdapter extends RecyclerView.Adapter<PriceDetailAdapter.ViewHolder> {

    /**
     * Row selections, keyed as rowKey builds them. A value is "priceCode/count". A null value
     * marks a row at zero or a seeded key, and the footer buttons skip it.
     */
    HashMap<String, String> priceValues = new HashMap<String, String>();
    String TAG = "PriceDetailAdapter";
    ArrayList<TicketPrice> ticketPrices;
    Activity context;
    String eventName;
    /**
     * These four lists are replaced in the constructor by lists from the map, and the footer
     * buttons only append to them. Selections therefore collect in lists that the map's supplier
     * also holds.
     */
    ArrayList<String> priceCodes = new ArrayList<String>();
    ArrayList<String> eventNames = new ArrayList<String>();
    ArrayList<String> ticketTypes = new ArrayList<String>();
    ArrayList<String> ticketQuantity = new ArrayList<String>();
    /**
     * When present, titles use each entry's event name, and the footer buttons look up event names
     * by the row index in a key.
     */
    ArrayList<String> parkingEventList;
    TicketPriceAdapterNotifier priceAdapterNotifier;
    private TicketDetailsAdapter ticketDetailsAdapter;
    String emExternalEventID;

    /**
     * ticketPrices and the optional parkingEventList come from the map. The four selection lists
     * replace the empty defaults, so the map must hold them before a footer button is tapped.
     */
    public PriceDetailAdapter(Activity context, String eventName, HashMap<String, Object> hashMap,
                              TicketDetailsAdapter ticketDetailsAdapter, String emExternalEventID,
                              TicketPriceAdapterNotifier priceAdapterNotifier) {
        this.context = context;
        this.eventName = eventName;
        this.ticketDetailsAdapter = ticketDetailsAdapter;
        this.emExternalEventID = emExternalEventID;
        ticketPrices = (ArrayList<TicketPrice>) hashMap.get("ticketPrices");
        parkingEventList = (ArrayList<String>) hashMap.get("parkingEventList");

        this.priceCodes = (ArrayList<String>) hashMap.get("priceCodes");
        this.eventNames = (ArrayList<String>) hashMap.get("eventNames");
        this.ticketTypes = (ArrayList<String>) hashMap.get("ticketTypes");
        this.ticketQuantity = (ArrayList<String>) hashMap.get("ticketQuantity");
        this.priceAdapterNotifier = priceAdapterNotifier;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = context.getLayoutInflater().inflate(R.layout.emvenue_priceinfo_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Minus does nothing at zero. Otherwise it stores the new count under the row's key, or
        // null at zero: a count of 2 becomes "PC/1", then 1 becomes null, which the footer buttons
        // skip.
        holder.minusTextView.setOnClickListener(view -> {
            int numOfTickets = Integer.parseInt(holder.numberTextView.getText().toString());
            if (numOfTickets > 0) {
                numOfTickets = numOfTickets - 1;
                holder.numberTextView.setText(numOfTickets + "");
                if (numOfTickets == 0) {
                    priceValues.put(rowKey(holder.ticketTypeTextView.getText().toString(), i), null);
                } else {
                    priceValues.put(rowKey(holder.ticketTypeTextView.getText().toString(), i), holder.priceCodeTextView.getText().toString() + "/" + numOfTickets);
                }
            }
        });

        holder.addTextView.setOnClickListener(view -> {

            // A row with a non-empty getMaxTicketsPerTran gets a "/row" key. A row without one
            // gets a bare type-code key, so two such rows sharing a type code overwrite each
            // other. The minus button uses the same key as this button.
            if (ticketPrices.get(i).getMaxTicketsPerTran() != null && !ticketPrices.get(i).getMaxTicketsPerTran().equals("")) {
                int numOfTickets = Integer.parseInt(holder.numberTextView.getText().toString());
                if (numOfTickets >= 0) {
                    numOfTickets = numOfTickets + 1;
                    holder.numberTextView.setText(numOfTickets + "");
                    priceValues.put((holder.ticketTypeTextView.getText().toString() + "" + "/" + i), holder.priceCodeTextView.getText().toString() + "/" + numOfTickets);
                    // The first ticket picked after a failed checkout clears the error line. It
                    // records this row so that, after both adapters refresh, the rebind restores
                    // its count of 1.
                    if (numOfTickets ==1 && EmvenueTicketDetailsFragment.errorLineFlag){
                        EmvenueTicketDetailsFragment.errorLineFlag = false;
                        EmvenueTicketDetailsFragment.priceDetailFlag = true;
                        EmvenueTicketDetailsFragment.priceDetailPosition = i;
                        ticketDetailsAdapter.notifyDataSetChanged();
                        PriceDetailAdapter.this.notifyDataSetChanged();
                    }
                }
            } else {
                int numOfTickets = Integer.parseInt(holder.numberTextView.getText().toString());
                if (numOfTickets >= 0) {
                    numOfTickets = numOfTickets + 1;
                    holder.numberTextView.setText(numOfTickets + "");
                    priceValues.put((holder.ticketTypeTextView.getText().toString() + ""), holder.priceCodeTextView.getText().toString() + "/" + numOfTickets);
                    if (numOfTickets ==1 && EmvenueTicketDetailsFragment.errorLineFlag){
                        EmvenueTicketDetailsFragment.errorLineFlag = false;
                        EmvenueTicketDetailsFragment.priceDetailFlag = true;
                        EmvenueTicketDetailsFragment.priceDetailPosition = i;
                        ticketDetailsAdapter.notifyDataSetChanged();
                        PriceDetailAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
        // The footer's position equals ticketPrices.size(), which has no entry, so the info icon
        // is set up only for price rows.
        if (i != ticketPrices.size()) {
            if (ticketPrices.get(i).getPriceCodeVerboseDescription() != null && ticketPrices.get(i).getPriceCodeVerboseDescription().trim().length() != 0) {
                holder.infoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.infoIcon.setVisibility(View.GONE);
            }
        }

        holder.infoIcon.setOnClickListener(view -> {
            displayInfoDialogForPackage(ticketPrices.get(i).
                    getPriceCodeVerboseDescription(), ticketPrices.get(i).getPriceCodeImageUrl());

        });
        // Position ticketPrices.size() is the extra row counted by getItemCount. It hides the
        // ticket line and shows the footer with the two checkout buttons.
        if (i == ticketPrices.size()) {
            holder.ticketList.setVisibility(View.GONE);
            holder.bottomTicketList.setVisibility(View.VISIBLE);

        } else {
            // The parent price code goes into a view that the plus and minus buttons read, and it
            // becomes the first half of each stored value.
            holder.priceCodeTextView.setText(ticketPrices.get(i).getParentPriceCode());
            // Every bind starts the shown count at 0. Any count priceValues holds for this row is
            // shown again once the row's ticket type is known.
            holder.numberTextView.setText(0 + "");
            // These local lists shadow the fields of the same names, so scanning ticket types
            // never writes into the shared selection lists.
            ArrayList<Double> prices = new ArrayList<Double>();
            ArrayList<String> typeCodes = new ArrayList<String>();
            ArrayList<String> priceCodes = new ArrayList<String>();
            // A ticket type qualifies only if its type code is outside the excluded set, its price
            // is above zero and its price code does not end in "U". A price that is not numeric
            // makes parseDouble throw.
            if (ticketPrices.get(i).getTicketType() != null && ticketPrices.get(i).getTicketType().size() > 0) {
                for (int j = 0; j < ticketPrices.get(i).getTicketType().size(); j++) {
                    if (ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode() != null &&
                            !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_JB")
                            && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_XK")
                            && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_XL")
                            && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_XM")
                            && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_XN")
                            && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equalsIgnoreCase("_XO") &&
                            ticketPrices.get(i).getTicketType().get(j).getPrice() != null && !ticketPrices.get(i).getTicketType().get(j).getPrice().equals("") &&
                            Double.parseDouble(ticketPrices.get(i).getTicketType().get(j).getPrice()) > 0 &&
                            ticketPrices.get(i).getTicketType().get(j).getPriceCode() != null && !ticketPrices.get(i).getTicketType().get(j).getPriceCode().endsWith("U")) {
                        prices.add(Double.parseDouble(ticketPrices.get(i).getTicketType().get(j).getPrice()));
                        typeCodes.add(ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode());
                        priceCodes.add(ticketPrices.get(i).getTicketType().get(j).getPriceCode());

                    }
                }
            }
            if (prices.size() > 0) {
                // indexOf returns the first match, so on a tie the earliest qualifying type wins:
                // prices 40.0, 25.0, 25.0 pick index 1.
                int cheapestIndex = prices.indexOf(Collections.min(prices));
                // Seeding the bare type code with null keeps priceValues non-empty once any priced
                // row binds. A footer tap with nothing picked then still reaches the check on
                // collected price codes.
                if (!priceValues.containsKey(typeCodes.get(cheapestIndex))) {
                    priceValues.put(typeCodes.get(cheapestIndex), null);
                }
                if (prices.get(cheapestIndex) != null && !prices.get(cheapestIndex).equals("")) {
                    // The title shows the cheapest price to two decimals, so 25.5 appears as
                    // "($25.50)". With a parking list, the event name replaces the price code
                    // description.
                    holder.ticketTitleTextView.setText(ticketPrices.get(i).getPriceCodeDescription()
                            + " " + "($" + String.format("%.2f", Double.parseDouble(prices.get(cheapestIndex) + "")) + ")");

                    if (parkingEventList != null) {
                        String parkingTicketTitle = ticketPrices.get(i).getEventName();
                        holder.ticketTitleTextView.setText(parkingTicketTitle
                                + " " + "($" + String.format("%.2f", Double.parseDouble(prices.get(cheapestIndex) + "")) + ")");
                    }
                } else {
                    holder.ticketTitleTextView.setText(ticketPrices.get(i).getPriceCodeDescription()
                            + " " + "($" + prices.get(cheapestIndex) + ")");

                    if (parkingEventList != null) {
                        String parkingTicketTitle = ticketPrices.get(i).getEventName();
                        holder.ticketTitleTextView.setText(parkingTicketTitle
                                + " " + "($" + prices.get(cheapestIndex) + ")");
                    }
                }

                // The plus and minus buttons read this type code to build their key, so it is set
                // before the stored count is looked up.
                holder.ticketTypeTextView.setText(typeCodes.get(cheapestIndex));
                // A stored "PC/3" shows 3, the part after the last slash. A null or missing entry
                // leaves the count at 0.
                String storedValue = priceValues.get(rowKey(typeCodes.get(cheapestIndex), i));
                if (storedValue != null) {
                    holder.numberTextView.setText(storedValue.substring(storedValue.lastIndexOf('/') + 1));
                }
            } else {
                // With no qualifying type, the row's type code is empty, so its buttons store
                // under "" or, with a per-transaction maximum, "/i".
                holder.ticketTitleTextView.setText(ticketPrices.get(i).getPriceCodeDescription());
                holder.ticketTypeTextView.setText("");

                if (parkingEventList != null) {
                    String parkingTicketTitle = ticketPrices.get(i).getEventName();
                    holder.ticketTitleTextView.setText(parkingTicketTitle);
                }

            }
            holder.ticketList.setVisibility(View.VISIBLE);
            holder.bottomTicketList.setVisibility(View.GONE);
        }
        // The add-to-cart and buy buttons differ only in the addLogicFlag value they set before
        // running the same collection and check.
        holder.bottomTextAddCartLayout.setOnClickListener(view -> {
            EmvenueTicketDetailsFragment.addLogicFlag = "true";
            if (priceValues != null && priceValues.size() > 0) {
                for (Map.Entry<String, String> entry : priceValues.entrySet()) {
                    if (entry.getValue() != null) {
                        // A value of "PC/2" splits into price code and quantity. A key of "T1/3"
                        // splits into type code and row index 3.
                        String ticketArray[] = entry.getValue().split("\\/");
                        String parkingArray[] = entry.getKey().split("\\/");
                        // Each picked entry adds one event name when eventName is set or a parking
                        // list is given. The name is the constructor's eventName if set; otherwise
                        // it is the parkingEventList entry at the key's row index, and eventName
                        // is reset to null so the next entry follows the same path.
                        if (eventName != null) {
                            eventNames.add(eventName);
                        }
                        if (eventName == null && parkingArray.length > 1 && parkingArray[1] != null) {
                            int val = Integer.parseInt(parkingArray[1]);
                            if (parkingEventList != null) {

                                eventName = parkingEventList.get(val);
                                eventNames.add(eventName);
                                eventName = null;
                            }
                        }
                        ticketTypes.add(parkingArray[0]);
                        priceCodes.add(ticketArray[0]);
                        ticketQuantity.add(ticketArray[1]);
                    }
                }

                // Seat holds are requested only when priceCodes holds at least one code, using the
                // first event name and price code in the lists. Otherwise the error flag is set
                // and both adapters are refreshed so they redraw with it.
                boolean validateTicketDetails = false;
                if (priceCodes != null && priceCodes.size() > 0) {
                    validateTicketDetails = true;
                }
                if (validateTicketDetails) {
                    priceAdapterNotifier.updateTicketCount(0);
                    priceAdapterNotifier.callTicketSeatHolds(eventNames.get(0), priceCodes.get(0));
                } else {
                    EmvenueTicketDetailsFragment.errorLineFlag = true;
                    ticketDetailsAdapter.notifyDataSetChanged();
                    PriceDetailAdapter.this.notifyDataSetChanged();
                }
            }
        });

        holder.bottomTextBuyTicketLayout.setOnClickListener(view -> {
            EmvenueTicketDetailsFragment.addLogicFlag = "false";
            if (priceValues != null && priceValues.size() > 0) {
                for (Map.Entry<String, String> entry : priceValues.entrySet()) {
                    if (entry.getValue() != null) {
                        String ticketArray[] = entry.getValue().split("\\/");
                        String parkingArray[] = entry.getKey().split("\\/");
                        if (eventName != null) {
                            eventNames.add(eventName);
                        }
                        if (eventName == null && parkingArray.length > 1 && parkingArray[1] != null) {
                            int val = Integer.parseInt(parkingArray[1]);

                            if (parkingEventList != null) {

                                eventName = parkingEventList.get(val);
                                eventNames.add(eventName);
                                eventName = null;
                            }
                        }
                        ticketTypes.add(parkingArray[0]);
                        priceCodes.add(ticketArray[0]);
                        ticketQuantity.add(ticketArray[1]);
                    }
                }

                boolean validateTicketDetails = false;
                if (priceCodes != null && priceCodes.size() > 0) {
                    validateTicketDetails = true;
                }
                if (validateTicketDetails) {
                    priceAdapterNotifier.updateTicketCount(0);
                    priceAdapterNotifier.callTicketSeatHolds(eventNames.get(0), priceCodes.get(0));
                } else {
                    EmvenueTicketDetailsFragment.errorLineFlag = true;
                    ticketDetailsAdapter.notifyDataSetChanged();
                    PriceDetailAdapter.this.notifyDataSetChanged();
                }


            }
        });
        // This runs after the row's type code is set, so the key matches the one the plus button
        // used. Clearing priceDetailFlag keeps later binds from forcing the count back to 1.
        if (EmvenueTicketDetailsFragment.priceDetailFlag && EmvenueTicketDetailsFragment.priceDetailPosition == i){
            holder.numberTextView.setText("1");
            priceValues.put(rowKey(holder.ticketTypeTextView.getText().toString(), i), holder.priceCodeTextView.getText().toString() + "/1");
            EmvenueTicketDetailsFragment.priceDetailFlag = false;
        }
    }

    /**
     * A row whose getMaxTicketsPerTran is non-empty is keyed by type code and row index, so type
     * "T1" on row 3 gives "T1/3". Otherwise the bare type code is the key, and rows sharing it
     * share one count.
     */
    private String rowKey(String typeCode, int i) {
        String max = ticketPrices.get(i).getMaxTicketsPerTran();
        return (max != null && !max.equals("")) ? typeCode + "/" + i : typeCode;
    }

    @Override
    public int getItemCount() {
        // One more than the number of price entries, making room for the footer row.
        return (ticketPrices.size() + 1);
    }

    /**
     * Every row inflates both the ticket line and the footer; binding shows one and hides the
     * other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ticketTitleTextView, numberTextView, addTextView, minusTextView;
        ImageView infoIcon;
        LinearLayout bottomTicketList;
        RelativeLayout ticketList;
        TextView ticketListAddToCartText, emvenueBuyTicketTextView, ticketTypeTextView;
        TextView priceCodeTextView;
        RelativeLayout bottomTextAddCartLayout, bottomTextBuyTicketLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ticketTitleTextView = (TextView) itemView.findViewById(R.id.ticket_title_textview);
            this.numberTextView = (TextView) itemView.findViewById(R.id.number_textView);
            this.addTextView = (TextView) itemView.findViewById(R.id.add_textview);
            this.minusTextView = (TextView) itemView.findViewById(R.id.minus_textview);
            this.infoIcon = (ImageView) itemView.findViewById(R.id.info_icon);
            this.bottomTicketList = (LinearLayout) itemView.findViewById(R.id.bottom_tiketlist);
            this.ticketList = (RelativeLayout) itemView.findViewById(R.id.ticket_list);

            this.ticketListAddToCartText = (TextView) itemView.findViewById(R.id.ticketlist_addtocart_text);
            this.emvenueBuyTicketTextView = (TextView) itemView.findViewById(R.id.emvenue_buy_ticket_textview);
            this.ticketTypeTextView = (TextView) itemView.findViewById(R.id.ticketType_textView);
            this.priceCodeTextView = (TextView) itemView.findViewById(R.id.pricecode_textView);
            this.bottomTextAddCartLayout = (RelativeLayout) itemView.findViewById(R.id.bottomtext_addcart_layout);
            this.bottomTextBuyTicketLayout = (RelativeLayout) itemView.findViewById(R.id.bottomtext_buy_ticket_layout);

        }
    }

    /**
     * Shows an untitled alert with the given message and an OK button that only dismisses it.
     */
    private void errorDialog(String errorMsg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(context.getResources().getString(R.string.emvenue_ok_text), (dialog, which) -> dialog.dismiss());

        alertDialog.setMessage(errorMsg);

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The dialog is shown only for a non-empty message, and the image loads only for a non-empty
     * url. Tapping the outer layout dismisses it.
     */
    public void displayInfoDialogForPackage(String message, String url) {

        Dialog clubHousePassDialog = new Dialog(context);
        clubHousePassDialog.getWindow().setBackgroundDrawableResource(R.color.emvenue_transparent);
        clubHousePassDialog.setContentView(R.layout.emvenue_clubhousepass_dialog);

        TextView infoText = clubHousePassDialog.findViewById(R.id.emvenue_clubhousepass_text);
        ImageView infoImage = clubHousePassDialog.findViewById(R.id.clubhouse_image);
        RelativeLayout mainLayout = clubHousePassDialog.findViewById(R.id.mainlayout);
        RelativeLayout clubhouseImageLayout = clubHousePassDialog.findViewById(R.id.clubhouse_image_layout);
        mainLayout.setOnClickListener(view -> clubHousePassDialog.dismiss());
        // Consume taps on the image area so they don't close the dialog
        clubhouseImageLayout.setOnClickListener(view -> {

        });


        if (message != null && message.length() > 0) {
            clubHousePassDialog.show();
            infoText.setText(message);

            if (url != null && url.length() > 0) {
                ImageLoader.load(url).into(infoImage);
            }
        }

        // Sizing runs whether or not the dialog was shown: 95% of the screen width and 96% of its
        // height, truncated to whole pixels, so a 1080 by 2400 screen gives 1026 by 2304.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.96);
        clubHousePassDialog.getWindow().setLayout(width, height);
    }
}
