package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.model.AppCustomData;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point that opens an emVenue screen (map, tickets, shop, wallet, cards, events or
 * transport) for an optional external event ID and reports the outcome through the caller's
 * notifier.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {


    /**
     * Shared by every call below, so it must be assigned before any method here runs.
     */
    public static Context context;
    private EmvenueTicketEvents lanmefenEvent = null;
    /**
     * Guards the event-list fetch. It is true on a normal call and false only on the re-entry made
     * from the fetch callback, so one request cannot trigger another fetch in a loop.
     */
    private boolean eventlistFlag = true;
    /**
     * Event found by the asynchronous map lookup. The map case also accepts it when deciding
     * whether the map can open.
     */
    private EmvenueEvents mapPastEvent = null;
    private EmvenueMaster emvenueMaster;

    /**
     * Nothing happens when parameters is null or empty, and the notifier is never called. When the
     * cached event list is missing, this method fetches it, calls itself again from the callback
     * and returns early.
     */
    public void displayeMVenueView(final EmVenueViewType emvenueViewType, final HashMap<String, String> parameters, final EmVenueViewDisplayNotifier emVenueViewDisplayNotifier) {
        Logger.d("Testing","30072018 EmkitMaster");
        // "-1" means no event ID was given. Later checks treat null, blank and "-1" the same way.
        String emExternalEventID = "-1";
        // Cleared on every call so that promo and transport settings from an earlier event are not
        // reused. It is read only after isEmVenueEvent has been checked.
        lanmefenEvent = null;

        // The order location and tenant account come from app resources, not from parameters, and
        // are set on every call while the wallet module is present.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
            orderSaveInfo.setLocationID(context.getString(R.string.mobileOrderLocation));
            orderSaveInfo.setTenantAccountId(context.getString(R.string.tenantAccountID));
            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);
        }


        if (parameters != null && parameters.size() > 0) {
            String eMVenueServiceType = null;
            String primaryColor = "", primaryTextColor = "", secondaryColor = "", secondaryTextColor = "";
            String walletPromoCardType = "";
            String walletPromoDescr = "";
            String promoCardDiscountPercentage = "";

            // Keys are matched without regard to case. A colour key that is present with a null or
            // empty value falls back to the resource default. A colour key that is absent leaves
            // the colour as "".
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if (entry.getValue() != null) {
                        String eMVenueShopCategory = entry.getValue().toString();
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if (entry.getValue() != null) {
                        emExternalEventID = entry.getValue().toString();
                        // The event ID is passed to the wallet as custom data as soon as it is
                        // read, before the event itself has been checked.
                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            AppCustomData customData = new AppCustomData();
                            customData.setEventID(emExternalEventID);
                            setAppCustomData(customData);
                        }

                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    if (entry.getValue() != null) {
                        eMVenueServiceType = entry.getValue().toString();
                    }
                }

                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    if (entry.getValue() != null && !entry.getValue().equals("")) {
                        primaryColor = entry.getValue().toString();
                    } else {
                        primaryColor = context.getResources().getString(R.string.default_primary_color);
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    if (entry.getValue() != null && !entry.getValue().equals("")) {
                        primaryTextColor = entry.getValue().toString();
                    } else {
                        primaryTextColor = context.getResources().getString(R.string.default_primarytext_color);
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    if (entry.getValue() != null && !entry.getValue().equals("")) {
                        secondaryColor = entry.getValue().toString();
                    } else {
                        secondaryColor = context.getResources().getString(R.string.default_secondary_color);
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    if (entry.getValue() != null && !entry.getValue().equals("")) {
                        secondaryTextColor = entry.getValue().toString();
                    } else {
                        secondaryTextColor = context.getResources().getString(R.string.default_secondarytext_color);
                    }
                }

            }

            // A fresh call drops any lookup event left from an earlier map request. The re-entry
            // from the fetch callback keeps it.
            if (eventlistFlag) {
                emvenueMaster.setLookupEvent(null);
            }

            // The cached list is dropped in two cases: it was loaded on a different calendar day
            // (compared as MM/dd/yyyy strings, for example "07/30/2018" against today's date), or
            // it was loaded for a different external event ID. The related tag and event lists
            // held by EmvenueMaster are cleared with it.
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                if (EmVenue.emvenueEventsDate != null && !(new VzCalendar().toString("MM/dd/yyyy").equalsIgnoreCase(EmVenue.emvenueEventsDate))) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);

                }
                if (EmVenue.emExternalEventID != null && !EmVenue.emExternalEventID.equalsIgnoreCase(emExternalEventID)) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }
            }

            // The cached event list may have been cleared above
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                // The promo card type, discount percentage and copy text come from the matched
                // event's wallet config. Without a matched event they stay "".
                if (isEmVenueEvent(emExternalEventID)) {
                    if (lanmefenEvent != null) {
                        walletPromoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                        if (walletPromoCardType != null && !walletPromoCardType.trim().equals("")) {
                            // "mc" is mapped to the code "2". Any other non-blank type is passed
                            // through unchanged.
                            if (walletPromoCardType.equalsIgnoreCase("mc")) {
                                walletPromoCardType = "2";
                            }
                        }

                        promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                        walletPromoDescr = lanmefenEvent.getWalletConfig().getCopy_text();
                    }

                } else if (emvenueViewType.getValue() == EmVenueViewType.EMVENUEVIEW_MAP.getValue()) {
                    final String finalEmExternalEventID = emExternalEventID;
                    emvenueMaster.getEventByExternalEventId(emExternalEventID, 1,
                            new GetEventByQueryNotifier() {
                                @Override
                                public void onSuccess(EmvenueEvents emvenueEvent) {
                                    if (emvenueEvent != null && emvenueEvent.getEventId() != null) {
                                        mapPastEvent = emvenueEvent;
                                        emvenueMaster.setLookupEvent(mapPastEvent);
                                        EmkitMapsMaster.getInstance(context).openOutdoorMap(finalEmExternalEventID);
                                        emVenueViewDisplayNotifier.success(null);
                                    } else {
                                        emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                }
            } else {
                // No cached list: fetch it only when a real event ID is given. Without an ID the
                // method skips the fetch and continues with empty promo values.
                if (eventlistFlag) {
                    if (emExternalEventID == null || emExternalEventID.trim().isEmpty() || emExternalEventID.equalsIgnoreCase("-1")) {

                    } else {
                        // Recorded before the fetch so that, on re-entry, the ID check above sees
                        // a match and keeps the freshly loaded list.
                        EmVenue.emExternalEventID = emExternalEventID;
                        VenueAPIService venueAPIService = new VenueAPIService(context);
                        venueAPIService.getGeneralEvents(new EmvenueTicketEventListNotifier() {
                            @Override
                            public void emvenueonEventListSuccess(EmvenueTicketEventList emvenueEventList) {
                                if (emvenueEventList != null && emvenueEventList.getEventList() != null) {
                                    // The load date is stamped so that a list carried over into
                                    // the next day is discarded by the date check above.
                                    EmVenue.emvenueEventList = emvenueEventList;
                                    EmVenue.emvenueEvents = EmVenue.emvenueEventList.getEventList();
                                    EmVenue.emvenueEventsDate = new VzCalendar().toString("MM/dd/yyyy");
                                    // Set before re-entering so the second pass goes straight to
                                    // display instead of fetching again.
                                    eventlistFlag = false;
                                    displayeMVenueView(emvenueViewType, parameters, emVenueViewDisplayNotifier);
                                }
                            }

                            @Override
                            public void emvenueonEventListFailure() {
                                // On failure the method still re-enters once with the flag
                                // cleared, so the caller gets a result, usually NOT_SUPPORTED,
                                // instead of silence.
                                eventlistFlag = false;
                                displayeMVenueView(emvenueViewType, parameters, emVenueViewDisplayNotifier);
                            }
                        });
                        // The re-entered call finishes the work, so this pass must stop here.
                        return;
                    }
                }
            }
            // Restored so that the next independent call can fetch again if needed.
            eventlistFlag = true;
            EmkitAppearanceConfig emkitAppearanceConfig = new EmkitAppearanceConfig();
            emkitAppearanceConfig.setPrimaryColor(primaryColor);
            emkitAppearanceConfig.setPrimaryTextColor(primaryTextColor);
            emkitAppearanceConfig.setSecondaryColor(secondaryColor);
            emkitAppearanceConfig.setSecondaryTextColor(secondaryTextColor);
            // The credit card promo text is always hidden here, whatever the wallet config holds.
            emkitAppearanceConfig.setDisplayCCPromoText(false);

            emkitAppearanceConfig.setPromoCardType(walletPromoCardType);
            emkitAppearanceConfig.setPromoCardDiscountPercentage(promoCardDiscountPercentage);
            // The external event ID, or "-1", is passed on as the tournament ID.
            emkitAppearanceConfig.setTournamentID(emExternalEventID);
            emkitAppearanceConfig.setWalletConfigDescription(walletPromoDescr);
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);
            switch (emvenueViewType) {
                case EMVENUEVIEW_MAP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_MAP", "Map");
                    if ((mapPastEvent != null && mapPastEvent.getExternalEventId1() == emExternalEventID) || isEmVenueEvent(emExternalEventID)) {
                        EmkitMapsMaster.getInstance(context).openOutdoorMap(emExternalEventID);
                        emVenueViewDisplayNotifier.success(null);
                    } else {
                        emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                case EMVENUEVIEW_ACCOUNTMANAGER:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_ACCOUNTMANAGER", "MyTickets");
                    String myTicketUrl = context.getResources().getString(R.string.tm_my_tickets_url);
                    Uri uri = Uri.parse("emvenue://ticketmaster?provider=tmweb&link=" + myTicketUrl);
                    openTicketMaster(uri);
                    emVenueViewDisplayNotifier.success(null);
                    break;
                case EMVENUEVIEW_SHOP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_SHOP", "Buy Tickets");
                    final String externalId = emExternalEventID;
                    // When "sso_logout" is "1", the pending sign-out is logged before the shop
                    // opens. The flag is reset to "0" only on success, so a failed sign-out is
                    // tried again on the next call. The shop opens either way.
                    final SharedPreferences pref = context.getSharedPreferences("emkit_info", context.MODE_PRIVATE);
                    if (pref.getString("sso_logout", "0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, parameters);
                                    emVenueViewDisplayNotifier.success(null);
                                } else {
                                    emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void signoutFailed() {
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, parameters);
                                    emVenueViewDisplayNotifier.success(null);
                                } else {
                                    emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }
                        });

                    } else {
                        if (isEmVenueEvent(emExternalEventID)) {
                            EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, parameters);
                            emVenueViewDisplayNotifier.success(null);
                        } else {
                            emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    }
                    break;
                // The wallet follows the same pending sign-out rule as the shop, and after it the
                // same signed-in check.
                case EMVENUEVIEW_WALLET:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_WALLET", "Wallet Click");
                    final SharedPreferences pref1 = context.getSharedPreferences("emkit_info", context.MODE_PRIVATE);
                    if (pref1.getString("sso_logout", "0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = pref1.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    emVenueViewDisplayNotifier.success(null);
                                } else {
                                    // A user who is not signed in is routed by the stored member
                                    // info JSON. A "HOST" account (case ignored) gets the getting
                                    // screen. Any other account type opens the wallet when the
                                    // module exists. With no stored info, the access page is
                                    // shown.
                                    if(EmkitInitMaster.getInstance(context).getTMMemberInfo()!=null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length()>0) {
                                        Gson gson = new Gson();
                                        TicketmasterMemberInfo memberInfo=gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        if(memberInfo!=null) {
                                            if(memberInfo.getTmAccountType()!=null && memberInfo.getTmAccountType().equalsIgnoreCase("HOST")){
                                                displayGettingScreen(true);
                                            }else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                emVenueViewDisplayNotifier.success(null);
                                            }
                                        }
                                    }else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(emVenueViewDisplayNotifier, false);
                                    }
                                    emVenueViewDisplayNotifier.success(null);
                                }
                            }

                            @Override
                            public void signoutFailed() {
                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    emVenueViewDisplayNotifier.success(null);
                                } else {
                                    if(EmkitInitMaster.getInstance(context).getTMMemberInfo()!=null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length()>0) {
                                        Gson gson = new Gson();
                                        TicketmasterMemberInfo memberInfo=gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        if(memberInfo!=null) {
                                            if(memberInfo.getTmAccountType()!=null && memberInfo.getTmAccountType().equalsIgnoreCase("HOST")){
                                                displayGettingScreen(true);
                                            }else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                emVenueViewDisplayNotifier.success(null);
                                            }
                                        }
                                    }else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(emVenueViewDisplayNotifier, false);
                                    }
                                    emVenueViewDisplayNotifier.success(null);
                                }
                            }
                        });

                    } else {
                        if (isUserSignedIn()) {
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                            emVenueViewDisplayNotifier.success(null);
                        } else {
                            if(EmkitInitMaster.getInstance(context).getTMMemberInfo()!=null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length()>0) {
                                Gson gson = new Gson();
                                TicketmasterMemberInfo memberInfo=gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                if(memberInfo!=null) {
                                    if(memberInfo.getTmAccountType()!=null && memberInfo.getTmAccountType().equalsIgnoreCase("HOST")){
                                        displayGettingScreen(true);
                                    }else {
                                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                            VenueWalletManager.getInstance(context).openWallet(context);
                                        }
                                        emVenueViewDisplayNotifier.success(null);
                                    }
                                }
                            }else {
                                EmvenueMaster.getInstance(context).displayAccessPage(emVenueViewDisplayNotifier, false);
                            }
                            emVenueViewDisplayNotifier.success(null);
                        }
                    }
                    break;

                case EMVENUEVIEW_CARDS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_CARDS", "Offerings");
                    openCardListActivity();
                    emVenueViewDisplayNotifier.success(null);
                    break;
                case EMVENUEVIEW_EVENTS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_EVENTS", "MyEvents");
                    // Without an event ID the combined events list opens. With an ID the event
                    // must be in the cached list, or the result is NOT_SUPPORTED.
                    if ((emExternalEventID.equalsIgnoreCase("") || emExternalEventID == null || emExternalEventID.equalsIgnoreCase("-1"))) {
                        emvenueMaster.startEmkitCombinedEventsActivity();
                    } else {
                        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                            if (isEmVenueEvent(emExternalEventID)) {
                                emvenueMaster.startEmkitTournamentsEventsActivity(emExternalEventID);
                                emVenueViewDisplayNotifier.success(null);
                            } else {
                                emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                            }
                        } else {
                            emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }

                    }
                    break;
                case EMVENUEVIEW_TRANSPORT:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_TRANSPORT", "Navigate");
                    // The service type picks the config: "eMVRideShare" selects rideshare and
                    // "eMVNavigate" selects navigation. The config is passed on as JSON together
                    // with the venue place names. Any other type opens nothing but still reports
                    // success.
                    if (isEmVenueEvent(emExternalEventID)) {
                        if (lanmefenEvent != null) {
                            if ("eMVRideShare".equalsIgnoreCase(eMVenueServiceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportRideshareConfig();
                                ArrayList<EmkitPlace> placeNames = lanmefenEvent.getVenue().getPlaceNames();
                                emvenueMaster.openRideShare(new Gson().toJson(emkitTransportConfig), placeNames);

                            } else if ("eMVNavigate".equalsIgnoreCase(eMVenueServiceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportNavigationTrafficConfig();
                                ArrayList<EmkitPlace> placeNames = lanmefenEvent.getVenue().getPlaceNames();
                                emvenueMaster.openTransportNavigation(new Gson().toJson(emkitTransportConfig), placeNames);
                            }
                        }
                        emVenueViewDisplayNotifier.success(null);
                    } else {
                        emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                // View types that are not handled above report NOT_SUPPORTED.
                default:
                    emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;


            }
        }


    }
}
