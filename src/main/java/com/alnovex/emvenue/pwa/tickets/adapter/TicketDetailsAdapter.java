/*
 * Binds a list of ticket events into RecyclerView cards, each showing a pass image, title text, a
 * "from" lowest price and, when expanded, a nested price list handled by PriceDetailAdapter. The
 * constructor unpacks shared lists and maps from one keyed HashMap, and onBindViewHolder reads
 * them together with static fields on EmvenueTicketDetailsFragment (shimmerChildFrame, flag,
 * finalPos, errorLineFlag) that decide shimmer, expansion and the error line. A card tap clears
 * the shared selection lists, records its position in finalPos and calls notifyDataSetChanged, so
 * the rebind expands only that card. When upgradeValue is set, an extra upgrade card takes
 * position 0 and event indices shift down by one.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketDetailsFragment;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;
import com.alnovex.emvenue.pwa.tickets.utils.TicketUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The caller's event list, held by reference and indexed by the adjusted position newPos
     * during binding.
     */
    ArrayList<TicketEvents> event;
    /**
     * Overwritten on every bind that finds pricing, so it holds the prices of whichever card was
     * bound last, not of any particular card.
     */
    ArrayList<TicketPrice> ticketPrices = new ArrayList<>();
    String TAG = TicketDetailsAdapter.class.getSimpleName();
    /**
     * Shown as given, with no currency formatting, on upgrade cards.
     */
    String minPrice = "";
    String emExternalEventID = "";
    /**
     * Maps an event name to a count; a matching entry's value is written into
     * ticketCountNumberTextView.
     */
    private HashMap<String, Integer> cartValues;
    /**
     * The initial empty map is replaced in the constructor by whatever the "eventPriceInfoValues"
     * key holds, which may be null; binding checks for null and emptiness before use.
     */
    private LinkedHashMap<String,String> eventPriceInfoValues = new LinkedHashMap<>();
    private FragmentManager fragmentManager;
    /**
     * Assigned only by the buy-now click handler, together with fragmentManager.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Set to true when a card with category "u" is bound in the non-upgrade branch; this class
     * never sets it back to false, so once set it changes the click handling of every card
     * afterwards.
     */
    boolean internalUpgrade;

    /**
     * Set to false in the constructor; when true, getItemCount adds one row and binding shifts
     * event indices down by one.
     */
    boolean upgradeValue;
    /**
     * Shared references taken from the constructor map; the same objects are passed to each
     * PriceDetailAdapter and are cleared here when a collapsed card is tapped.
     */
    ArrayList<String> priceCodes, eventNames, ticketTypes, ticketQuantity;
    TicketPriceAdapterNotifier priceAdapterNotifier;

    /**
     * Each value is cast without a type check, so a missing key yields null and a value of another
     * type throws ClassCastException on assignment.
     */
    public TicketDetailsAdapter(Activity activity, ArrayList<TicketEvents> event, boolean upgradeViewValue, HashMap<String, Object> arrayList, TicketPriceAdapterNotifier notifier) {
        this.event = event;
        this.activity = activity;
        upgradeValue = false;
        this.priceCodes = (ArrayList<String>) arrayList.get("priceCodes");
        this.eventNames = (ArrayList<String>) arrayList.get("eventNames");
        this.ticketTypes = (ArrayList<String>) arrayList.get("ticketTypes");
        this.ticketQuantity = (ArrayList<String>) arrayList.get("ticketQuantity");
        this.minPrice = (String) arrayList.get("minPrice");
        this.emExternalEventID = (String) arrayList.get("emExternalEventID");
        this.cartValues = (HashMap<String, Integer>) arrayList.get("cartValues");
        this.eventPriceInfoValues = (LinkedHashMap<String, String>) arrayList.get("eventPriceInfoValues");

        // May be null; the click handler checks it before calling proceedUpgrade.
        priceAdapterNotifier = notifier;
    }


    @Override
    public TicketDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself while the
        // parent still supplies layout params.
        View view = activity.getLayoutInflater().inflate(R.layout.emvenue_ticket_details_list_item, viewGroup, false);
        return new TicketDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketDetailsAdapter.ViewHolder holder, int position) {
        // newPos is the index into event; it differs from position only when the leading upgrade
        // card is present.
        int newPos = position;

        // The shimmer state is a static flag read on every bind, so toggling it and refreshing the
        // adapter updates all visible cards at once.
        if (EmvenueTicketDetailsFragment.shimmerChildFrame) {
            holder.shimmerChildFrameLayout.setVisibility(View.VISIBLE);
            holder.shimmerChildFrameLayout.startShimmer();
        } else {
            holder.shimmerChildFrameLayout.setVisibility(View.GONE);
            holder.shimmerChildFrameLayout.stopShimmer();
        }

        // Example: with upgradeValue true, position 3 reads event index 2; position 0 gives -1,
        // which the next check clamps to 0, though position 0 renders the upgrade card and does
        // not read event there.
        if (upgradeValue) {
            newPos = position - 1;
        }

        if (newPos<0){
            newPos=0;
        }

        // Position 0 in upgrade mode shows the upgrade card; other positions show an event card
        // whose pricing comes from JSON in eventPriceInfoValues.
        if (upgradeValue) {
            if (position == 0) {
                ImageLoader.load(R.drawable.emvenue_upgrade_ticket).into(holder.ticketsImage);
                holder.ticketName.setText("");
                holder.ticketNameSub.setText("");
                holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_upgradeticket));
                holder.ticketCountNumberTextView.setText("");
                holder.expandLayout.setVisibility(View.GONE);
                holder.ticketCost.setText(minPrice);
                holder.ticketCostText.setText(activity.getResources().getString(R.string.ticket_from));
                holder.ticketCostSymbol.setText(" " + activity.getResources().getString(R.string.ticket_cost_ea));


            } else {
                holder.centerAlignTicketText.setText("");
                if (newPos >= 0) {
                    if (cartValues != null && cartValues.size() > 0) {
                        // Scans for the entry whose key equals the event name and shows its count;
                        // the loop stops at the first match.
                        for (Map.Entry<String, Integer> entry : cartValues.entrySet()) {
                            if (entry.getKey().equals(event.get(newPos).getEventName())) {
                                holder.ticketCountLayout.setVisibility(View.GONE);
                                holder.ticketCountNumberTextView.setText(entry.getValue() + "");

                                break;
                            }
                        }
                    }

                    if (eventPriceInfoValues != null && eventPriceInfoValues.size()>0){

                        String priceInfoString = "";

                        // Map keys are unique, so at most one entry matches; with no match
                        // priceInfoString stays empty and no parsing happens.
                        for (Map.Entry<String, String> entry : eventPriceInfoValues.entrySet()) {
                            if (event.get(newPos).getEventName() != null && event.get(newPos).getEventName().equals(entry.getKey())) {
                                priceInfoString = entry.getValue();
                            }
                        }

                        if(priceInfoString!=null && !priceInfoString.equals("")) {
                            // Gson throws JsonSyntaxException if the stored string is not valid
                            // JSON for TicketBody.
                            TicketBody body = new Gson().fromJson(priceInfoString, TicketBody.class);

                            if (body.getCommand1() != null) {
                                if (body.getCommand1().getPricing() != null && body.getCommand1().getPricing().size() > 0) {

                                    ticketPrices = body.getCommand1().getPricing();

                                    if (ticketPrices != null && ticketPrices.size() > 0) {

                                        // Collects one candidate price per pricing entry; the card
                                        // then shows the smallest of these.
                                        ArrayList<Double> priceList = new ArrayList<>();

                                        for (int i = 0; i < ticketPrices.size(); i++) {

                                            ArrayList<Double> price = new ArrayList<>();

                                            // only the first matching upgrade price of each pricing entry is taken
                                            for (int j = 0; j < ticketPrices.get(i).getTicketType().size(); j++) {

                                                boolean broken = false;

                                                // A type qualifies only if its type code is not one
                                                // of the two excluded codes, its price code is
                                                // neither of the two string-resource codes and ends
                                                // with "U", and its price is non-empty and not
                                                // "0.00"; a price written "0" still passes and
                                                // parses to 0.0.
                                                if (ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode() != null &&
                                                        !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XU") &&
                                                        ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode() != null &&
                                                        !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_JB")) {
                                                    // A null price code skips this type.
                                                    if (ticketPrices.get(i).getTicketType().get(j).getPriceCode() != null &&
                                                            !ticketPrices.get(i).getTicketType().get(j).getPriceCode().equals(activity.getString(R.string.emvenue_ticket_pricecode_a)) &&
                                                            !(ticketPrices.get(i).getTicketType().get(j).getPriceCode().equals(activity.getString(R.string.emvenue_ticket_pricecode_aimc))) &&
                                                            ticketPrices.get(i).getTicketType().get(j).getPrice() != null && !ticketPrices.get(i).getTicketType().get(j).getPrice().equals("") && !ticketPrices.get(i).getTicketType().get(j).getPrice().equals("0.00") &&
                                                            ticketPrices.get(i).getTicketType().get(j).getPriceCode() != null && ticketPrices.get(i).getTicketType().get(j).getPriceCode().endsWith("U")) {
                                                        // Double.parseDouble throws NumberFormatException if
                                                        // the price text is not numeric.
                                                        price.add(Double.parseDouble(ticketPrices.get(i).getTicketType().get(j).getPrice()));
                                                        broken = true;
                                                    }
                                                }

                                                // Because of this break, price holds at most one
                                                // value per pricing entry, so its minimum is that
                                                // single value.
                                                if (broken) {
                                                    break;
                                                }

                                            }

                                            if (price.size() > 0) {
                                                double min = Collections.min(price);
                                                int index = price.indexOf(min);
                                                priceList.add(price.get(index));
                                            }
                                        }

                                        // Example: if two pricing entries yield [45.0, 30.5], the
                                        // minimum 30.5 is shown as "$30.50"; String.format without
                                        // a locale uses the device default, so some locales print
                                        // a comma as the decimal separator.
                                        if (priceList.size() > 0) {
                                            double min = Collections.min(priceList);
                                            int index = priceList.indexOf(min);

                                            if (priceList.get(index) != null && !priceList.get(index).equals("")) {
                                                String total = "$" + String.format("%.2f", Double.parseDouble("" + priceList.get(index)));
                                                holder.ticketCost.setText(total);
                                            } else {
                                                holder.ticketCost.setText("$" + priceList.get(index));
                                            }

                                            holder.ticketCostText.setText(activity.getResources().getString(R.string.ticket_from));
                                            holder.ticketCostSymbol.setText(" " + activity.getResources().getString(R.string.ticket_cost_ea));
                                        }

                                        // The nested price list is shown whenever pricing exists,
                                        // even if no type passed the filter and no "from" price
                                        // was set.
                                        holder.priceRecycler.setVisibility(View.VISIBLE);

                                        // Keys read by PriceDetailAdapter; the four list values
                                        // are the same objects this adapter clears when a card is
                                        // tapped.
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("ticketPrices", ticketPrices);
                                        map.put("parkingEventList",  event.get(newPos).getParkingEventName());
                                        map.put("priceCodes", priceCodes);
                                        map.put("eventNames", eventNames);
                                        map.put("ticketTypes", ticketTypes);
                                        map.put("ticketQuantity", ticketQuantity);

                                        // A new PriceDetailAdapter is built on every bind and
                                        // receives this adapter and the notifier so it can act
                                        // back on them.
                                        PriceDetailAdapter priceDetailAdapter = new PriceDetailAdapter(activity, event.get(newPos).getEventName(), map, this, emExternalEventID,priceAdapterNotifier);
                                        holder.priceRecycler.setAdapter(priceDetailAdapter);

                                    }

                                } else {
                                    // Pricing is absent or empty, so the nested list is hidden and
                                    // all three cost views are blanked.
                                    holder.priceRecycler.setVisibility(View.GONE);
                                    holder.ticketCost.setText("");
                                    holder.ticketCostText.setText("");
                                    holder.ticketCostSymbol.setText("");
                                }
                            }
                        }

                    }
                }

                // More than one event marks a multi-day pass; otherwise category "p" (any case)
                // shows the parking label and any other category shows the date and description.
                if (event.get(newPos).getTotalEvents() > 1) {
                    ImageLoader.load(R.drawable.emvenue_multiday_pass).into(holder.ticketsImage);
                    holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_multidaypass));
                    holder.ticketName.setText("");
                    holder.ticketNameSub.setText("");

                } else {

                    ImageLoader.load(R.drawable.emvenue_singleday_pass).into(holder.ticketsImage);

                    if (event.get(newPos).getEventCategory().equalsIgnoreCase("p")) {
                        holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_parking));
                        holder.ticketName.setText("");
                        holder.ticketNameSub.setText("");
                    } else {
                        // The date text comes from TicketUtility.getWeekFormat; the sub-line shows
                        // the event description.
                        holder.ticketName.setText(TicketUtility.getWeekFormat(event.get(newPos).getEventDate()));
                        holder.ticketNameSub.setText(event.get(newPos).getEventDescription());
                    }
                }

            }
        } else {
            // Without the leading upgrade card, positions map directly to event indices and the
            // card type is chosen from the event's fields.
            holder.centerAlignTicketText.setText("");

            if (event.get(newPos).getTotalEvents() > 1) {
                ImageLoader.load(R.drawable.emvenue_multiday_pass).into(holder.ticketsImage);
                holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_multidaypass));
                holder.ticketName.setText("");
                holder.ticketNameSub.setText("");
            } else {

                ImageLoader.load(R.drawable.emvenue_singleday_pass).into(holder.ticketsImage);

                if (event.get(newPos).getEventCategory().equalsIgnoreCase("p")) {
                    holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_parking));
                    holder.ticketName.setText("");
                    holder.ticketNameSub.setText("");
                } else if (event.get(newPos).getEventCategory().equalsIgnoreCase("u")) {

                    // A "u" card in the list switches the click handler into the branch that can
                    // start the upgrade flow.
                    internalUpgrade = true;

                    // Renders the same content as the leading upgrade card in upgrade mode,
                    // including minPrice and a hidden expand area.
                    ImageLoader.load(R.drawable.emvenue_upgrade_ticket).into(holder.ticketsImage);
                    holder.ticketName.setText("");
                    holder.ticketNameSub.setText("");
                    holder.centerAlignTicketText.setText(activity.getResources().getString(R.string.ticket_upgradeticket));
                    holder.ticketCountNumberTextView.setText("");
                    holder.expandLayout.setVisibility(View.GONE);
                    holder.ticketCost.setText(minPrice);
                    holder.ticketCostText.setText(activity.getResources().getString(R.string.ticket_from));
                    holder.ticketCostSymbol.setText(" " + activity.getResources().getString(R.string.ticket_cost_ea));

                } else {
                    holder.ticketName.setText(TicketUtility.getWeekFormat(event.get(newPos).getEventDate()));
                    holder.ticketNameSub.setText(event.get(newPos).getEventDescription());
                }
            }

            // After the clamp above newPos is at least 0, so this block runs for every event card
            // in this branch.
            if (newPos >= 0) {
                if (cartValues != null && cartValues.size() > 0) {
                    for (Map.Entry<String, Integer> entry : cartValues.entrySet()) {
                        if (entry.getKey().equals(event.get(newPos).getEventName())) {
                            holder.ticketCountLayout.setVisibility(View.GONE);
                            holder.ticketCountNumberTextView.setText(entry.getValue() + "");

                            break;
                        }
                    }
                }

                // Here the map only gates price display by being non-empty; the prices themselves
                // come from the event's own getTicketPrices rather than from parsed JSON.
                if (eventPriceInfoValues != null && eventPriceInfoValues.size()>0){

                    ticketPrices = event.get(newPos).getTicketPrices();

                    if (ticketPrices != null && ticketPrices.size() > 0) {

                        ArrayList<Double> priceList = new ArrayList<>();

                        for (int i = 0; i < ticketPrices.size(); i++) {

                            ArrayList<Double> price = new ArrayList<>();

                            // A pricing entry with a null ticket-type list contributes no
                            // candidate price.
                            if(ticketPrices.get(i).getTicketType()!=null) {

                                for (int j = 0; j < ticketPrices.get(i).getTicketType().size(); j++) {
                                    // This filter is the counterpart of the upgrade branch: it
                                    // excludes more type codes, requires a parsed price above zero
                                    // and requires a price code that does not end with "U"; every
                                    // qualifying type is collected, with no early break.
                                    if (ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode() != null && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_JB") &&
                                            (!ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XK") && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XL") &&
                                                    !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XM") && !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XN") &&
                                                    !ticketPrices.get(i).getTicketType().get(j).getTicketTypeCode().equals("_XO") &&
                                                    ticketPrices.get(i).getTicketType().get(j).getPrice() != null && !ticketPrices.get(i).getTicketType().get(j).getPrice().equals("") && Double.parseDouble(ticketPrices.get(i).getTicketType().get(j).getPrice()) > 0 &&
                                                    ticketPrices.get(i).getTicketType().get(j).getPriceCode() != null && !ticketPrices.get(i).getTicketType().get(j).getPriceCode().endsWith("U"))) {

                                        price.add(Double.parseDouble(ticketPrices.get(i).getTicketType().get(j).getPrice()));
                                    }
                                }
                            }

                            if (price.size() > 0) {
                                double min = Collections.min(price);
                                int index = price.indexOf(min);
                                priceList.add(price.get(index));
                            }
                        }

                        // Same selection and "$" formatting as the upgrade branch, e.g. candidates
                        // [12.0, 8.5] show "$8.50".
                        if (priceList.size() > 0) {
                            double min = Collections.min(priceList);
                            int index = priceList.indexOf(min);

                            if (priceList.get(index) != null && !priceList.get(index).equals("")) {
                                String total = "$" + String.format("%.2f", Double.parseDouble("" + priceList.get(index)));
                                holder.ticketCost.setText(total);
                            } else {
                                holder.ticketCost.setText("$" + priceList.get(index));
                            }

                            holder.ticketCostText.setText(activity.getResources().getString(R.string.ticket_from));
                            holder.ticketCostSymbol.setText(" " + activity.getResources().getString(R.string.ticket_cost_ea));
                        }

                        // The lists put in this map are the shared selection lists, not copies.
                        holder.priceRecycler.setVisibility(View.VISIBLE);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ticketPrices", ticketPrices);
                        map.put("parkingEventList",  event.get(newPos).getParkingEventName());
                        map.put("priceCodes", priceCodes);
                        map.put("eventNames", eventNames);
                        map.put("ticketTypes", ticketTypes);
                        map.put("ticketQuantity", ticketQuantity);

                        PriceDetailAdapter priceDetailAdapter = new PriceDetailAdapter(activity, event.get(newPos).getEventName(), map, this, emExternalEventID,priceAdapterNotifier);
                        holder.priceRecycler.setAdapter(priceDetailAdapter);
                    } else {
                        // No pricing for this event, so the nested list and cost text are hidden
                        // and blanked.
                        holder.priceRecycler.setVisibility(View.GONE);
                        holder.ticketCost.setText("");
                        holder.ticketCostText.setText("");
                        holder.ticketCostSymbol.setText("");
                    }
                }
            }


        }

        // Runs after both branches, so the count layout is hidden on every bound card whatever the
        // cart scan set.
        holder.ticketCountLayout.setVisibility(View.GONE);

        // The click only stores the activity's support fragment manager and a newly begun
        // transaction in the adapter's fields; the cast requires the activity to be a
        // FragmentActivity.
        holder.buyNowText.setOnClickListener(v -> {
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        });

        // Collapses this card's expand area without touching the static expansion state, so a
        // later rebind can expand it again.
        holder.bottomTicketList.setOnClickListener(v -> {
            holder.expandLayout.setVisibility(View.GONE);
        });

        // The error line is hidden by default and shown only on the expanded card while
        // errorLineFlag is set.
        holder.errorLineLayout.setVisibility(View.GONE);

        // When flag is false this block does nothing, and expandLayout keeps whatever visibility
        // earlier steps left on the recycled view.
        if (EmvenueTicketDetailsFragment.flag) {
            // finalPos is compared with the adapter position, not newPos, so in upgrade mode it
            // names the shifted row.
            if (EmvenueTicketDetailsFragment.finalPos == position) {
                holder.expandLayout.setVisibility(View.VISIBLE);
                if (EmvenueTicketDetailsFragment.errorLineFlag) {
                    holder.errorLineLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.errorLineLayout.setVisibility(View.GONE);
                }

            } else {
                holder.expandLayout.setVisibility(View.GONE);
                holder.errorLineLayout.setVisibility(View.GONE);
            }
        }

        // The lambda captures the position passed to this bind, so it refers to the row as it was
        // when last bound.
        holder.cardViewTicketLayout.setOnClickListener(v -> {
            // When the card at position 0 is a "u" card, a tap on it starts the upgrade flow
            // through the notifier instead of expanding the card.
            if(internalUpgrade){
                // Only position 0 with a "u" category on the first event starts the upgrade; any
                // other card uses the normal expand or collapse path below.
                if(position==0 && "u".equalsIgnoreCase(event.get(0).getEventCategory())){
                    if(priceAdapterNotifier!=null){
                        priceAdapterNotifier.proceedUpgrade();
                    }
                }else{
                    // Collapsing resets finalPos to -1 and clears errorLineFlag while flag stays
                    // true, so later rebinds keep every card collapsed until another is tapped.
                    if (holder.expandLayout.getVisibility()==View.VISIBLE) {
                        holder.expandLayout.setVisibility(View.GONE);
                        EmvenueTicketDetailsFragment.finalPos = -1;
                        EmvenueTicketDetailsFragment.errorLineFlag = false;
                    }else {

                        // Clearing the shared lists drops selections made for the previously
                        // expanded card; the card expands only if its nested price list is
                        // visible, which means it has pricing.
                        priceCodes.clear();
                        eventNames.clear();
                        ticketTypes.clear();
                        ticketQuantity.clear();
                        if (holder.priceRecycler.getVisibility()  == View.VISIBLE) {
                            EmvenueTicketDetailsFragment.flag = true;
                            EmvenueTicketDetailsFragment.finalPos = position;
                            // Rebinding every row lets the static finalPos expand this card and
                            // collapse any card that was open before.
                            notifyDataSetChanged();
                        }
                    }
                }
            }else {
                // Same collapse and expand logic as above, used when no "u" card has been bound.
                if (holder.expandLayout.getVisibility()==View.VISIBLE) {
                    holder.expandLayout.setVisibility(View.GONE);
                    EmvenueTicketDetailsFragment.finalPos = -1;
                    EmvenueTicketDetailsFragment.errorLineFlag = false;
                } else {

                    priceCodes.clear();
                    eventNames.clear();
                    ticketTypes.clear();
                    ticketQuantity.clear();

                    if (holder.priceRecycler.getVisibility()  == View.VISIBLE) {
                        EmvenueTicketDetailsFragment.flag = true;
                        EmvenueTicketDetailsFragment.finalPos = position;
                        notifyDataSetChanged();
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // In upgrade mode the extra row for the upgrade card is added to the event count;
        // otherwise a null event list gives zero rows.
        if (upgradeValue) {
            return event.size() + 1;
        } else {
            if (event != null) {
                return event.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Inner (non-static) class so it can use the adapter's activity to build the nested list's
     * layout manager; views are looked up once per holder.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ticketName;
        private RelativeLayout expandLayout;
        private LinearLayout bottomTicketList;
        private RelativeLayout cardViewTicketLayout;
        private TextView ticketNameSub;
        private TextView centerAlignTicketText;
        private TextView ticketCost;
        private TextView ticketCostText;
        private TextView ticketCostSymbol;
        private ImageView ticketsImage;
        private RelativeLayout errorLineLayout, bottomTextAddCartLayout;
        /**
         * ticketCountNumber and ticketCountNumberTextView are looked up from the same view id.
         */
        private TextView buyNowText, addToCartText, ticketCountNumber;
        private RelativeLayout ticketCountLayout;
        private TextView ticketCountNumberTextView;
        RecyclerView priceRecycler;
        TextView errorLineText;

        ShimmerFrameLayout shimmerChildFrameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ticketName = itemView.findViewById(R.id.ticketName);
            expandLayout = itemView.findViewById(R.id.layout);
            bottomTicketList = itemView.findViewById(R.id.bottom_tiketlist);
            cardViewTicketLayout = itemView.findViewById(R.id.card_view_ticket_layout);
            ticketNameSub = itemView.findViewById(R.id.ticketName_sub);
            centerAlignTicketText = itemView.findViewById(R.id.centerAlignticketName);
            ticketCost = itemView.findViewById(R.id.ticketCost);
            ticketCostText = itemView.findViewById(R.id.ticketcost_Text);
            ticketCostSymbol = itemView.findViewById(R.id.ticketcost_symbol);
            ticketsImage = itemView.findViewById(R.id.ticketsImage);
            errorLineLayout = itemView.findViewById(R.id.errorline_layout);
            bottomTextAddCartLayout = itemView.findViewById(R.id.bottomtext_addcart_layout);
            buyNowText = itemView.findViewById(R.id.emvenue_buy_ticket_textview);
            addToCartText = itemView.findViewById(R.id.ticketlist_addtocart_text);
            ticketCountNumber = itemView.findViewById(R.id.ticketcount_number_textView);
            errorLineText = itemView.findViewById(R.id.errorline_text);

            priceRecycler = itemView.findViewById(R.id.price_recycler);
            // Tells the nested RecyclerView that content changes will not change its own size, so
            // it can skip re-measuring itself.
            priceRecycler.setHasFixedSize(true);
            shimmerChildFrameLayout = itemView.findViewById(R.id.shimmer_view_child_container);
            // Each holder needs its own LinearLayoutManager because a layout manager can be
            // attached to only one RecyclerView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            priceRecycler.setLayoutManager(linearLayoutManager);

            ticketCountLayout = itemView.findViewById(R.id.ticket_count_layout);
            ticketCountNumberTextView = itemView.findViewById(R.id.ticketcount_number_textView);
        }


    }

}
