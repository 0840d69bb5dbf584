/*
 * Loads a venue's ticketed events into process-wide static fields and opens the ticket screen for
 * one of them. Events arrive either from `VenueAPIService` through `initeMVenue` or as a JSON
 * string passed to `emvenueonEventListSuccess(String)`. Both paths set `emvenueEventList` and
 * `emvenueEvents` together. `displayeMVenueView` then looks up the requested event by external ID
 * and copies its wallet and ticketing settings into the "emkit_info" preferences. It then starts
 * `EmVenueBaseTicketActivity` with the event's title, venue and dates. If events are not loaded
 * first, the activity still starts, but with empty details.
 */
package com.alnovex.emvenue.tickets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.tickets.plugin.notifier.EmvenueEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmVenue implements EmvenueEventListNotifier {

    private static String TAG = EmVenue.class.getSimpleName();
    /**
     * Lazily created by `getInstance` and shared by every caller, so all event state below is
     * effectively global.
     */
    public static EmVenue eMVenue;
    public static String bnAccountId;
    Context mContext;

    /**
     * Assigned together with `emvenueEvents` by both success callbacks; `emvenueEvents` is the
     * list taken from it.
     */
    public static EmvenueTicketEventList emvenueEventList;
    public static EmvenueTicketEvents defaultEvent;
    public static ArrayList<EmvenueTicketEvents> emvenueEvents;
    public static int currentVenueId;
    public static String currentAccountId;
    public static String emExternalEventID;


    public static String[] appid_array;
    public static String[] venueid_array;
    public static String ConfigFileResponse;
    public static String emvenueEventsDate;
    List<Date> dates = new ArrayList<Date>();
    String tmId="";

    /**
     * The context serves both for preferences and for `startActivity`; the launch uses
     * `FLAG_ACTIVITY_NEW_TASK`, so an application context is enough.
     */
    public EmVenue(final Context context) {
        this.mContext = context;

    }

    public void initeMVenue()
    {

        // Fetches only while either field is null, so once a load succeeds later calls do nothing.
        // The request reports back through the callback, so the fields stay null until it returns.
        if(emvenueEvents==null||emvenueEventList==null) {
            VenueAPIService apiService = new VenueAPIService(mContext);
            apiService.getGeneralEvents(new EmvenueTicketEventListNotifier() {
                @Override
                public void emvenueonEventListSuccess(EmvenueTicketEventList eventList) {

                    emvenueEventList = eventList;
                    emvenueEvents = emvenueEventList.getEventList();
                }

                @Override
                public void emvenueonEventListFailure() {

                }
            });
        }
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static EmVenue getInstance(final Context context) {
        if (eMVenue == null) {
            eMVenue = new EmVenue(context);


        }
        return eMVenue;
    }


    /**
     * Returns true for any non-empty parameter map, whatever the view type and whether an activity
     * was started. It returns false only for a null or empty map.
     */
    public boolean displayeMVenueView(EmVenueViewType viewType, HashMap<String, String> parameters) {

        boolean config=false;

        if ((parameters != null) && (parameters.size() > 0)) {

            String shopCategory = null;
            // When no "eMExternalEventID" parameter is given, "-1" is used, which matches only an
            // event whose first external ID is literally "-1".
            String externalEventId = "-1";
            String type = null;
            currentAccountId = null;

            // Keys are compared ignoring case; if a map holds the same key in two casings,
            // hash-map iteration order decides which value wins.
            for (Map.Entry<String, String> pair : parameters.entrySet()) {
                if (pair.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    shopCategory = pair.getValue().toString();
                } else if (pair.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    externalEventId = pair.getValue().toString();
                } else if (pair.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    type = pair.getValue().toString();
                }
            }

            switch (viewType) {

                case EMVENUEVIEW_SHOP:
                    // The shop category only gates the launch; its value is not used further.
                    if (shopCategory != null) {

                        // The first match copies its wallet discount settings into the
                        // "emkit_info" preferences. An event without a wallet config writes none.
                        if((emvenueEvents != null) && (emvenueEvents.size() > 0)) {
                            for (int i = 0 ; i<emvenueEvents.size(); i++)
                            {
                                if(externalEventId.equals(emvenueEvents.get(i).getExternalEventId1()))
                                {
                                    if(null!=emvenueEvents.get(i).getWalletConfig()) {
                                        SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("discount_card_type", emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
                                        editor.putString("discount_percentage", emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
                                        editor.putString("copy_text", emvenueEvents.get(i).getWalletConfig().getCopy_text());
                                        editor.apply();
                                    }

                                    emvenueEvents.get(i).getExternalEventId3();
                                    Logger.i(TAG,"the event title is:");

                                    break;

                                }
                            }
                        }
                        // These stay empty strings when no event matches, and the activity is then
                        // launched with blank details.
                        String titles="",desc="",date="",enddate="",place="";
                        if((emvenueEvents != null) && (emvenueEvents.size() > 0)) {
                            for (int i = 0 ; i<emvenueEvents.size(); i++)
                            {
                                // Repeats the same lookup as the loop above; the `break` makes the
                                // first event with this ID the one used in both.
                                if(externalEventId.equals(emvenueEvents.get(i).getExternalEventId1()))
                                {
                                    titles=emvenueEvents.get(i).getEventTitle();
                                    Logger.i(TAG,"the event title is:"+titles);
                                    // A missing venue gives an empty description and place rather
                                    // than failing.
                                    desc=emvenueEvents.get(i).getVenue()!=null?emvenueEvents.get(i).getVenue().getVenueName():"";
                                    date=emvenueEvents.get(i).getEventStartDate();
                                    enddate=emvenueEvents.get(i).getEventEndDate();
                                    place=emvenueEvents.get(i).getVenue()!=null?emvenueEvents.get(i).getVenue().getVenueAddress():"";


                                    // "emkit_info" is the same private preferences file the wallet
                                    // settings above were written to, so both sets of keys end up
                                    // together for the chosen event.
                                    SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();

                                    // With no ticket vendor or account-manager config, the keys
                                    // are written as null, which clears values stored for an
                                    // earlier event instead of leaving stale ones.
                                    if(null!=emvenueEvents.get(i).getTicketMasterConfig() && null!=emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig()) {

                                        editor.putString("client_id", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getClient_id());
                                        editor.putString("dsn", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getDsn());
                                        // The filter value comes from the event's second external
                                        // ID, not from the vendor config.
                                        editor.putString("tm_event_filter", emvenueEvents.get(i).getExternalEventId2());
                                        editor.putString("sharetext", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getSocialShareText());
                                        editor.apply();

                                    }
                                    else
                                    {
                                        editor.putString("client_id", null);
                                        editor.putString("dsn", null);
                                        editor.putString("tm_event_filter", null);
                                        editor.putString("sharetext", null);
                                        editor.apply();
                                    }
                                    break;

                                }
                            }
                        }
                        Logger.i(TAG,"the event title is1:"+titles);
                        Intent intent = new Intent(mContext, EmVenueBaseTicketActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle b = new Bundle();
                        // The same external ID is passed under both "tournamentid" and
                        // "emExternalEventID".
                        b.putString("tournamentid", externalEventId);
                        b.putString("header", titles);
                        b.putString("desc", desc);
                        b.putString("date", date);
                        b.putString("enddate", enddate);
                        b.putString("place", place);
                        b.putString("emExternalEventID",  externalEventId);
                        intent.putExtras(b);
                        mContext.startActivity(intent);

                    }
                    break;

                default:
                    break;
            }

            config=true;

        }
        return config;
    }

    @Override
    public void emvenueonEventListSuccess(String eventList) {

        Logger.i(TAG,"loadEventsFromAsset response is");
        if((null != eventList) && (!eventList.equals(""))) {
            Logger.i(TAG,"loadEventsFromAsset response is1");
            Gson gson = new Gson();
            // The instrumented wrapper performs the same parse as `gson.fromJson` while reporting
            // it to the monitoring agent.
            emvenueEventList = GsonInstrumentation.fromJson(gson, eventList, EmvenueTicketEventList.class);
            emvenueEvents = emvenueEventList.getEventList();

        }
        else
        {
            Logger.i(TAG,"loadEventsFromAsset response is3");
        }
    }

    @Override
    public void emvenueonEventListFailure() {

    }
}
