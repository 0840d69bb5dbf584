package com.alnovex.emkitmanager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.alnovex.emkitmanager.emkit.holder.EmkitSignInNotifier;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitHandleActionNotifier;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Root of all EMKit operations
 * Uses singleton pattern to get instance of EmkitMaster
 * To use this do following
 * EmkitMaster.getInstance(getContext());
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier , Serializable{

    /**
     * Shared instances
     */
    private boolean airshipEnabled = false;
    /**
     * Static and shared by every method and by the static getPlaceUpdateNotifier; it must be set
     * before any call, or each resource lookup throws.
     */
    public static Context context;
    private EmvenueMaster emvenueMaster;
    private IdentityCore identityManager;
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private PrepareWalletNotifier walletAPINotifier;

    private AppCustomData appCustomData;

    public void openPaciolanBuyParkingModule(){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyParkingModule();
        }
    }
    public void clearTicketsData() {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
        }
    }

    public void registerForEmkitUserPlaces(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer){
        // Place updates are wired up only when the beacon services flag reads "on" (case ignored);
        // otherwise the notifier is not registered.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            ProximityMaster.getInstance(context).setEmkitUserPlacesUpdatedNotifer(emkitUserPlacesUpdatedNotifer);
        }
    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier(){
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            return ProximityMaster.getPlaceUpdateNotifier();
        }
        // Callers must handle null when beacon services are off.
        return null;
    }


    public void displayTicketTransferDetails(String transferID){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).openTransferDetails(transferID);
        }
    }

    public void getPoiListForLocation(String location, final GetPoiListForLocationNotifier
            getPoiListForLocationNotifier) {
        EmkitMapsMaster.getInstance(context).getPoiListForLocation(location, getPoiListForLocationNotifier);
    }

    public void savePatron(String patronID){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).savePatronID(patronID);
        }

    }

    public void initUserDetails(EmAppUserInfo emAppUserInfo){
        emvenueMaster.initUserDetails(emAppUserInfo);
    }



    public void updateTicketAccount(UpdateTicketMasterEmkit dto) {
        // Account linking must be enabled in resources; otherwise the update is silently dropped.
        if (!context.getResources().getBoolean(R.bool.accountLinking)) {
            return;
        }
        TicketmasterMemberInfo tm = dto.getTmMemberInfo();
        if(tm!=null && tm.getTmAccountNumber() != null) {
            HashMap <String,String> keyValue=new HashMap<String,String>();
            keyValue.put("TM_Account_Number",tm.getTmAccountNumber());
            if(tm.getTeamID() != null){
                // The key templates take the team id, so each team gets its own account and email
                // keys; with no team id the empty string is formatted in, giving one shared key
                // pair. TM_Account_Number is always written as well.
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_id),tm.getTeamID()),tm.getTmAccountNumber());
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_email),tm.getTeamID()),tm.getTmMemberEmail());
            }else{
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_id),""),tm.getTmAccountNumber());
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_email),""),tm.getTmMemberEmail());
            }
            // Errors from the update are ignored; only success payloads are logged.
            EmkitMaster.getInstance(context).updateUserInfo(keyValue, new EmkitUpdateUserNotifier() {
                @Override
                public void onUpdateUserSuccess(String payload) {
                    Log.d("onUpdateUserSuccess :: ",payload);
                }

                @Override
                public void onUpdateUserError() {
                }
            });
        }
    }

    /*
     * Call Loyalty / Order & Pay API using Deep
     * Link
     */
    public void getAppWallet(String deeplink, EmkitDeeplinkNotifier notifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            String walletUrl = deeplink;

            Uri uri = Uri.parse(walletUrl);
            // Only a non-blank tenantAccountId starts the ordering config; location may be null
            // and is stored as is.
            String tanentAccountID = uri.getQueryParameter("tenantAccountId");
            String locationID = uri.getQueryParameter("location");

            if (tanentAccountID != null && !tanentAccountID.trim().isEmpty()) {
                OrderSaveInfo orderSaveInfo = new OrderSaveInfo();

                orderSaveInfo.setLocationID(locationID);
                orderSaveInfo.setTenantAccountId(tanentAccountID);

                // The order info is stored before the config call so the success callback can read
                // the sponsorship image back from the same instance.
                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                VenueWalletManager.getInstance(context).seteComTenantId(tanentAccountID);
                VenueWalletManager.getInstance(context).seteComLocationId(locationID);

                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        String walletSponsorshipImage = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if(walletSponsorshipImage != null && !walletSponsorshipImage.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletSponsorshipImage);
                            // The wallet opens whether or not the config call succeeds; the
                            // sponsorship image only changes the bar shown, and the notifier is
                            // handed to openWallet to report the result.
                            VenueWalletManager.getInstance(context).openWallet(deeplink, notifier);
                        }else{
                            VenueWalletManager.getInstance(context).openWallet(deeplink, notifier);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(deeplink, notifier);
                    }
                });
            }else{
                VenueWalletManager.getInstance(context).openWallet(deeplink, notifier);
            }

        } else {
            // An unavailable wallet module and a signed-out user both end as Unauthorized, with an
            // empty trace id sent first.
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    /*
     * SDK Integration code - Call Loyalty / Order & Pay API using Deep
     * Link
     */
    public void getSDKWallet(String deeplink, EmkitDeeplinkNotifier notifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            String walletUrl = deeplink;

            Uri uri = Uri.parse(walletUrl);
            String tanentAccountID = uri.getQueryParameter("tenantAccountId");
            String locationID = uri.getQueryParameter("location");

            if (tanentAccountID != null && !tanentAccountID.trim().isEmpty()) {
                OrderSaveInfo orderSaveInfo = new OrderSaveInfo();

                orderSaveInfo.setLocationID(locationID);
                orderSaveInfo.setTenantAccountId(tanentAccountID);

                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);
                VenueWalletManager.getInstance(context).seteComTenantId(tanentAccountID);
                VenueWalletManager.getInstance(context).seteComLocationId(locationID);

                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        String walletSponsorshipImage = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if(walletSponsorshipImage != null && !walletSponsorshipImage.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletSponsorshipImage);
                            // Unlike getAppWallet, the wallet is opened with the context and
                            // success is reported here with a null fragment, since the SDK host
                            // shows the wallet itself.
                            VenueWalletManager.getInstance(context).openWallet(context);
                            notifier.onSuccess(deeplink, null);

                        }else{
                            VenueWalletManager.getInstance(context).openWallet(context);
                            notifier.onSuccess(deeplink, null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(context);
                        notifier.onSuccess(deeplink, null);
                    }
                });
            }else{
                // A missing or blank tenant skips the ordering config but still opens the wallet
                // and reports success.
                VenueWalletManager.getInstance(context).openWallet(context);
                notifier.onSuccess(deeplink, null);
            }

        } else {
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
        // The data is kept locally even when the wallet module is absent, but is only pushed to
        // the wallet and ticket masters when it is present.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(context).setAppCustomData(appCustomData);
            EmVenueTicketMaster.getInstance(context).setAppCustomData(appCustomData);
        }
    }

    public void getMenuListById(String menuId, MenuListNotifier menuListNotifier) {
        emvenueMaster.getMenuListByID(geteMVenueMenuParams(), menuId, new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse emVenueMenuResponse) {
                menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
            }

            @Override
            public void onMenuListFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }

    public void getMenuListById(String accessToken, String appId, String menuId, MenuListNotifier menuListNotifier) {
        emvenueMaster.getMenuListByID(geteMVenueMenuParams(), accessToken, appId, menuId, new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse emVenueMenuResponse) {
                menuListNotifier.onMenuListSuccess(emVenueMenuResponse);
            }

            @Override
            public void onMenuListFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }


    /**
     * Get message details from the inbox
     */
    public void getMessageDetails(String messageName, final EmkitInboxNotifier inboxNotifier) {
        // Get message details
        EmkitInitMaster.getInstance(context).getInboxMessagesDetails(inboxNotifier, messageName, "", "");
    }

    /**
     * @param emkitMessage for which handling the action.
     */
    public void handleMessageAction(EmkitMessageObject emkitMessage, final EmkitHandleActionNotifier notifier){
        // Log event for the action
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Notification_Open");
        logEvent.setEventType("INSTANT_PUSH");
        logEvent.setEventValue(String.valueOf(emkitMessage.getInstantPushId()));
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
        // The event is logged before the null check on emkitMessage, so a null message throws here
        // rather than reaching the NOT_SUPPORTED branch below; the analytics call reads
        // getInstantPushId first.
        if(emkitMessage != null && emkitMessage.getType() != null) {
            if (emkitMessage.getType().equalsIgnoreCase("deeplink")) {
                if (emkitMessage.getDeeplinkUrl() != null) {
                    EmkitMaster.getInstance().handleDeepLink(emkitMessage.getDeeplinkUrl(), new EmkitDeeplinkNotifier() {
                        @Override
                        public void onTraceMessageId(String traceMessageId) {
                            if (traceMessageId != null) {
                                Logger.i("Trace", traceMessageId);
                            }
                        }

                        @Override
                        public void onSuccess(String deeplinkUrl, Fragment deeplinkFragment) {
                            notifier.success(deeplinkFragment);
                        }

                        @Override
                        public void onFailure(EmkitErrorCode errorCode) {
                            notifier.onTraceMessageId("");
                            notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    });
                }
            } else if (emkitMessage.getType().equalsIgnoreCase("link")) {
                // Open web view or External Browser
                if (emkitMessage.getDeeplinkUrl() != null && emkitMessage.getDeeplinkUrl().trim().length() > 0) {
                    // The link branch opens the web view without calling notifier.success; only
                    // the empty-URL case reports back.
                    EmkitInstance.getInstance(context).launchWebView(context, emkitMessage.getDeeplinkUrl());
                } else {
                    notifier.onTraceMessageId("");
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                }
            } else if (emkitMessage.getType().equalsIgnoreCase("cards")) {
                // Check which card to be openend
                String cardData = null;
                if(emkitMessage.getDeeplinkUrl() != null && emkitMessage.getDeeplinkUrl().trim().length() > 0){
                    // Only the second "&"-separated pair is read, and only its value after "=";
                    // for "cards?x=1&card=promo" cardData becomes "promo". The key name is never
                    // checked, and a value containing "=" is cut at the first one.
                    String[] keyValuePairs = emkitMessage.getDeeplinkUrl().split("&");
                    if(keyValuePairs != null && keyValuePairs.length > 1) {
                        String entry = keyValuePairs[1];
                        String[] keyValue = entry.split("=");
                        if(keyValue != null && keyValue.length > 1){
                            cardData= keyValue[1];
                            // The found card value is passed on without calling notifier.success,
                            // so on this path the caller hears no outcome.
                            getCardData(cardData);
                        }else{
                            notifier.onTraceMessageId("");
                            notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                        }
                    }else{
                        notifier.onTraceMessageId("");
                        notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                    }

                }else{
                    notifier.onTraceMessageId("");
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                }
            } else {
                // Else fail here - record the failure
                notifier.onTraceMessageId("");
                notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
            }
        }else{
            // Else fail here - record the failure
            notifier.onTraceMessageId("");
            notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    /**
     *  Get unread inbox message detail from notification center
     */
    public void unreadMessagesCount(final EmkitInboxNotifier inboxNotifier) {
        // With Airship enabled the inbox is not served by EmkitInitMaster, so count and delete
        // requests fail at once with DATA_NOT_AVAILABLE.
        if (airshipEnabled) {
            inboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getUnReadInboxDetails(inboxNotifier);
        }

    }

    public void deleteMessage(String messageId, final EmkitInboxNotifier deleteMessageNotifier) {
        if (airshipEnabled) {
            deleteMessageNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getDeleteInboxDetails(messageId, deleteMessageNotifier);
        }
    }

    public void deleteMessages(final String[] messageIds, final EmkitInboxNotifier deleteMessageNotifier){
        if (airshipEnabled) {
            deleteMessageNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).deleteMessages(messageIds, deleteMessageNotifier);
        }
    }

    public void loginWithPaciolan(final EmkitSignInNotifier signInNotifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).loginWithPaciolan(new EmvenueTpSignInNotifier() {
                @Override
                public void onSuccess() {
                    signInNotifier.onSuccess();
                }

                @Override
                public void onFailure() {
                    // Failure is reported before the empty trace id; nothing is sent when the
                    // wallet module is missing.
                    signInNotifier.onFailure();
                    signInNotifier.onTraceMessageId("");
                }
            });
        }
    }

    /*
     * Call Pay & Manage API using Deep
     * Link
     */
    public void getPayAndManageView(String deeplink, EmkitDeeplinkNotifier notifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            String walletUrl = deeplink;
            Uri uri = Uri.parse(walletUrl);
            String tanentAccountID = uri.getQueryParameter("tenantAccountId");
            String locationID = uri.getQueryParameter("location");
            if (tanentAccountID != null && !tanentAccountID.trim().isEmpty()) {
                OrderSaveInfo orderSaveInfo = new OrderSaveInfo();

                orderSaveInfo.setLocationID(locationID);
                orderSaveInfo.setTenantAccountId(tanentAccountID);

                // Unlike the wallet methods, this path does not pass tenant or location to
                // VenueWalletManager.
                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);

                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        String walletSponsorshipImage = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if (walletSponsorshipImage != null && !walletSponsorshipImage.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletSponsorshipImage);
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            notifier.onSuccess(deeplink, null);
                        } else {
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            notifier.onSuccess(deeplink, null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openPayAndManage();
                        notifier.onSuccess(deeplink, null);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openPayAndManage();
                notifier.onSuccess(deeplink, null);
            }
        } else {
            // Here onFailure is sent before the trace id, the reverse of the wallet methods.
            notifier.onFailure(EmkitErrorCode.Unauthorized);
            notifier.onTraceMessageId("");
        }
    }

    // Runs only when the app is not a server app
    public void callWalletAPI(){

        String isServerApp = context.getString(R.string.is_server_app);

        // The whole setup is skipped unless is_server_app is exactly "0" (case ignored); any other
        // value, including an empty string, does nothing.
        if(isServerApp.equalsIgnoreCase("0")) {

            // Both stored notifiers are cleared so that no earlier caller's callbacks are reused
            // by this fire-and-forget run.
            deeplinkNotifier=null;
            walletAPINotifier=null;

            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                if (isUserSignedIn()) {
                    // The app context and login flag are reset before the token request, so the
                    // wallet is prepared for a fresh SDK-driven session.
                    VenueWalletManager.getInstance(context).setAppContext(null);
                    VenueWalletManager.getInstance(context).setAppLoginFlag(false);

                    identityManager.getAccessToken(new IdentityTokenNotifier() {
                        @Override
                        public void onSuccess(String accessToken) {
                            // Runs the wallet and ordering setup only once: skipped when a config
                            // response already exists or another call is in flight.
                            // setAPICallHappening(true) is set before the calls so a second
                            // sign-in callback arriving meanwhile is turned away.
                            if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null
                                    && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                                VenueWalletManager.getInstance(context).setAPICallHappening(true);

                                //call wallet services API
                                WalletServicesManager.getInstance(context).callWalletAPI();

                                OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
                                // Location and tenant come from app resources here, unlike the
                                // deeplink methods, which take them from the URL.
                                orderSaveInfo.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                                orderSaveInfo.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);

                                //call mobile ordering API
                                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                                    @Override
                                    public void orderMobileOrderingSuccess() {

                                    }

                                    @Override
                                    public void orderMobileOrderingFailure() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int error, String errorMessage, String traceMessage) {

                        }
                    });
                }
            }
        }
    }

    public void callWalletAPI(final PrepareWalletNotifier notifier){
        deeplinkNotifier = null;
        walletAPINotifier = notifier;
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            if (isUserSignedIn() ) {
                VenueWalletManager.getInstance(context).setAppContext(null);
                VenueWalletManager.getInstance(context).setAppLoginFlag(false);

                identityManager.getAccessToken(new IdentityTokenNotifier() {
                    @Override
                    public void onSuccess(String accessToken) {
                        // Same once-only guard as the no-argument overload, but here a skipped
                        // call is reported through onWalletPrepareError, so callers see an error
                        // even when the wallet was already prepared.
                        if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null
                                && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                            VenueWalletManager.getInstance(context).setAPICallHappening(true);

                            //call wallet services API
                            WalletServicesManager.getInstance(context).callWalletAPI(notifier);

                            OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
                            orderSaveInfo.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                            orderSaveInfo.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));

                            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(orderSaveInfo);

                            //call mobile ordering API
                            EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
                                @Override
                                public void orderMobileOrderingSuccess() {
                                    // Readiness is reported from the mobile ordering config result
                                    // alone; the wallet services call is handed the same notifier
                                    // and may report separately.
                                    notifier.onWalletPrepareSuccess();
                                }

                                @Override
                                public void orderMobileOrderingFailure() {
                                    notifier.onWalletPrepareError();
                                }
                            });
                        } else {
                            notifier.onWalletPrepareError();
                        }
                    }

                    @Override
                    public void onFailure(int error, String errorMessage, String traceMessage) {
                        // A token failure is reported as LOYALTY_USER_NOT_SIGNEDIN even though
                        // isUserSignedIn() passed just above.
                        notifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                    }
                });
            }else{
                notifier.onWalletPrepareError();
            }
        }else{
            notifier.onWalletPrepareError();
        }
    }
}
