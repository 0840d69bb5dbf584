package com.alnovex.emkitmanager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.utils.DeepLinks;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.EmkitGeoMaster;
import com.alnovex.emkitproximity.SightingCoordinator;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.GameStatus;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.VzDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitError;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityLoginType;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.PlacesObserver;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * core class for Emkit user
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    public static Context context;
    private IdentityCore identityManager;
    private String messageQueuePath, sessionId = null, channelId = null, radarKey = null;
    private EmvenueMaster emvenueMaster;
    private EmkitLiveScoreNotifier liveScoreNotifier;
    private EmkitLiveScoreSocket liveScoreSocket;
    private EmkitLiveStatsSocket liveStatsSocket;
    private EmkitLiveStatsNotifier liveStatsNotifier;
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private EmkitPermissionsNotifier permissionsNotifier;
    private RadarClient radarClient;
    private GeofenceClient geofencingClient = null;

    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats gameStats) {
            updateStats(gameStats);
        }
    };


    /**
     * Starts Live stats socket from here
     */
    public void getLiveStats(EmkitLiveStatsNotifier liveStatsNotifier) {
        this.liveStatsNotifier = liveStatsNotifier;
        liveStatsSocket = new EmkitLiveStatsSocket(context);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getLiveStats(new EmvenueLiveStatsNotifier() {
            @Override
            public void liveStatsSuccess(EmvenueLiveStatsResponse emvenueLiveStatsResponse) {
                // A null response is ignored and the notifier is not told. A non-null one is
                // always passed to onGameDetails first, even when isSuccess is false.
                if (emvenueLiveStatsResponse != null) {
                    EmkitMaster.this.liveStatsNotifier.onGameDetails(emvenueLiveStatsResponse);
                    if (emvenueLiveStatsResponse.isSuccess()) {
                        messageQueuePath = emvenueLiveStatsResponse.getLiveStatsMessageTopic();
                        // The socket is only connected when the response carries a message topic;
                        // a success with no topic leaves the socket untouched.
                        if (messageQueuePath != null) {
                            liveStatsSocket.setEndPoint(messageQueuePath).setStatsListener(liveStatsListener).connect();
                        }
                    } else {
                        /**
                         * no live stats available, disconnect the socket
                         */
                        liveStatsSocket.disconnect();
                    }
                }
            }

            @Override
            public void liveStatsFailure(String message) {
                // Refers to the method parameter, not the field, so the failure goes to the
                // notifier passed to this call even if a later call has replaced the field.
                liveStatsNotifier.onFailure(message);
            }
        });
    }

    /**
     * disconnect live score manually
     */
    public void disconnectLiveScore() {
        if (liveScoreSocket != null && liveScoreSocket.isConnected()) {
            liveScoreSocket.disconnect();
        }
    }

    /**
     * All outcomes are reported through liveScoreNotifier, including a null score and any
     * exception thrown while mapping it. The notifier must therefore be set before scores arrive.
     */
    private void updateScore(GameScore gameScore) {
        try {
            if (gameScore != null) {
                // The status text is only remapped when the custom-status resource flag is on. The
                // string array is matched by position against GameStatus, so index 0 maps to
                // PreMatch and index 12 to Postponed; the array needs at least 13 entries, in that
                // order, or the lookup throws and is reported as a score failure. Text that
                // matches no entry is passed on unchanged.
                if (context.getResources().getBoolean(
                        R.bool.emvenue_livescore_custom_statusupdate)) {
                    String[] gameStatus = context.getResources().getStringArray(R.array.gamestatus);
                    if (gameStatus[0].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.PreMatch.ordinal()].toString());
                    } else if (gameStatus[1].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FirstHalf.ordinal()].toString());
                    } else if (gameStatus[2].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.SecondHalf.ordinal()].toString());
                    } else if (gameStatus[3].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraFirstHalf.ordinal()].toString());
                    } else if (gameStatus[4].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraSecondHalf.ordinal()].toString());
                    } else if (gameStatus[5].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ShootOut.ordinal()].toString());
                    } else if (gameStatus[6].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.HalfTime.ordinal()].toString());
                    } else if (gameStatus[7].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime90.ordinal()].toString());
                    } else if (gameStatus[8].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraHalfTime.ordinal()].toString());
                    } else if (gameStatus[9].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTimePens.ordinal()].toString());
                    } else if (gameStatus[10].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime.ordinal()].toString());
                    } else if (gameStatus[11].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.Abandoned.ordinal()].toString());
                    } else if (gameStatus[12].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.Postponed.ordinal()].toString());
                    }
                }
                liveScoreNotifier.onLiveScoreSuccess(gameScore);
            } else {
                liveScoreNotifier.onLiveScoreFailure("Score is null at this moment.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveScoreNotifier.onLiveScoreFailure("Error in handling score data. " + e.getMessage());
        }
    }

    /**
     * A null stats update and any exception raised by the notifier are both turned into onFailure
     * calls on the same notifier.
     */
    private void updateStats(GameStats gameStats) {
        try {
            if (gameStats != null) {
                liveStatsNotifier.onStatsUpdate(gameStats);
            } else {
                liveStatsNotifier.onFailure("Stats is null at this moment.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveStatsNotifier.onFailure("Error in handling Stats data. " + e.getMessage());
        }
    }

    @Override
    public void onPermissionSuccess() {
        if (permissionsNotifier != null) {
            permissionsNotifier.onSuccess();
        }
    }

    @Override
    public void onPermissionFailure() {
        if (permissionsNotifier != null) {
            permissionsNotifier.onFailure();
        }
    }


    /**
     * Deprecated use below function startWalletService(WalletServiceNotifier walletServiceNotifier)
     */
    @Deprecated
    public void startWalletService(final EmvUserData emvUserData,
                                   final WalletServiceNotifier walletServiceNotifier) {
        if (emvUserData.getType() == IdentityLoginType.EMAIL) {
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                VenueWalletManager.getInstance(context).startWalletService(emvUserData,
                        walletServiceNotifier);
            }
        } else if (emvUserData.getType() == IdentityLoginType.FB) {
            if (emvUserData.getToken() != null) {
                identityManager.saveAuthToken(emvUserData.getToken());
                walletServiceNotifier.walletServiceStarted();
            } else {
                walletServiceNotifier.walletServiceFailed();
            }
        }
    }

    /**
     * Treats getting an auth header as a started wallet service; the header value itself is not
     * used.
     */
    public void startWalletService(WalletServiceNotifier walletServiceNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String authHeader) {
                walletServiceNotifier.walletServiceStarted();
            }

            @Override
            public void onFailure(int errorCode, String message, String responseName) {
                walletServiceNotifier.walletServiceFailed();
            }
        });
    }

    public void setRadarKey(String radarKey) {
        this.radarKey = radarKey;
    }

    public void startProximity(Context context) {
        //check for radar keys available or not from Customer. if not available get generic key
        if (radarKey == null || radarKey.isEmpty()) {
            radarKey = context.getString(R.string.radar_key);
        }
        // Only start Radar if proper key is available
        if (!radarKey.isBlank()) {
            radarClient = new RadarClient(context, radarKey);
            radarClient.startProximity();
            //if session id and channel_id available here pass into radar
            if (sessionId != null && !sessionId.isEmpty() && channelId != null && !channelId.isEmpty()) {
                radarClient.setAirship(channelId, sessionId);
            }
        }
        //init geo
        SightingCoordinator.start(context.getString(R.string.emkitAPIKey));
        //start geofence
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        EmkitGeoMaster.getInstance(context).init(geofencingClient);

        //request for geofence list from Emkit
        EmkitGeoApiService mEmkitGeoApiService = new EmkitGeoApiService(context);
        mEmkitGeoApiService.getGeofenceList(context.getString(R.string.emkitAPIKey), new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFences, String message) {
                Logger.e("Got Geofence List: " + emkitGeoFences.toString() + "... " +
                        "now registering");
                geofencingClient.createAndRegister(emkitGeoFences);
            }

            @Override
            public void onFailure(String message) {
                Logger.e("Failed pulling Geofence list");
                //no geofence registered at this moment
                geofencingClient.createAndRegister(null);
            }
        });
    }

    /**
     * The geofence client is created lazily here and in removeProximityObserver, so observers can
     * be added before startProximity runs.
     */
    public void addProximityObserver(PlacesObserver observer) {
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.addObserver(observer);
    }

    public void removeProximityObserver(PlacesObserver observer) {
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.removeObserver(observer);
    }

    /**
     * These calls only take effect after startProximity has created the Radar client; before that
     * they do nothing.
     */
    public void startTrackingVerified() {
        if (radarClient != null) {
            radarClient.setStartInterval();
        }
    }

    public void stopTrackingVerified() {
        if (radarClient != null) {
            radarClient.setDefaultInterval();
        }
    }

    public void openTransportOptions(String destination) {
        emvenueMaster.invokeTransportOptions(getVenueSightedPlaces(), destination);

    }

    public void openUber(String destination) {
        emvenueMaster.invokeUber(getVenueSightedPlaces(), destination);
    }

    public void openLyft(String destination) {
        emvenueMaster.invokelyft(getVenueSightedPlaces(), destination);
    }

    public void openWaze(String destination) {
        emvenueMaster.invokewaze(getVenueSightedPlaces(), destination);
    }

    public void openNativeMap(String destination) {
        emvenueMaster.invokeNative(getVenueSightedPlaces(), destination);
    }

    public void openNavigateOptions(String destination) {
        emvenueMaster.invokeNavigateOptions(getVenueSightedPlaces(), destination);
    }
    public void openRideshareOptions(String destination) {
        emvenueMaster.invokeRideshareOptions(getVenueSightedPlaces(),destination);
    }
    public void openTicketMaster(EmkitDeeplinkNotifier deeplinkNotifier, Uri deeplinkUri) {
        emvenueMaster.invokeTicketMaster(context, false, deeplinkNotifier,
                emkitTMMemberNotifier, deeplinkUri, false, null);
    }

    /**
     * The link is forwarded only when it contains "tmweb"; any other link opens Ticketmaster
     * without a link.
     */
    public void openTicketMaster(Uri deeplinkUri) {
        if (deeplinkUri != null && deeplinkUri.toString().contains("tmweb")) {
            emvenueMaster.invokeTicketMaster(context, false, null, null,
                    deeplinkUri, false, null);
        } else {
            emvenueMaster.invokeTicketMaster(context, false, null, null,
                    null, false, null);
        }
    }

    public void openTicketMaster(boolean isTicketDetail) {
        emvenueMaster.invokeTicketMaster(context, false, null, emkitTMMemberNotifier,
                null, isTicketDetail, null);
    }

    public void openTicketMasterWithConfig(EmkitDeeplinkNotifier deeplinkNotifier,
                                           String configAssets, Uri deeplinkUri) {
        emvenueMaster.invokeTicketMaster(context, true, deeplinkNotifier, null,
                deeplinkUri, false, configAssets);
    }

    public void openTicketMaster(String configAssets, EmkitDeeplinkNotifier deeplinkNotifier) {
        emvenueMaster.invokeTicketMaster(configAssets, deeplinkNotifier);
    }

    public void openWalletPage(EmvPaymentRequest mWalletRequest) {
        // A null request opens the plain wallet page. A non-null request first fetches user
        // details so that the ticket account id can be set on the payment command.
        if (mWalletRequest == null) {
            //just open a wallet page
            InitV2Utility.getInstance(context).hideProgress();
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                VenueWalletManager.getInstance(context).openWallet(context);
            }
        } else {
            /**
             * fetch user details before opening wallet page (used for getting ticket account id of user)
             */
            UserDetailsNotifier notifier = new UserDetailsNotifier() {
                @Override
                public void onUserDetailsSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        UpdateUser mUserDetails = GsonInstrumentation.fromJson(gson, response, UpdateUser.class);
                        List<UserProfile> mUserData = mUserDetails.getUserProfile();
                        Iterator itr = mUserData.iterator();
                        Map<String, String> userDataMap = new HashMap<>();
                        while (itr.hasNext()) {
                            UserProfile mUserProfile = (UserProfile) itr.next();
                            // The first profile whose property name is "ticketaccountid", in any
                            // letter case, supplies the account id. The search stops at that entry
                            // even when the request has no payment command to set it on.
                            if (mUserProfile.getPropertyName() != null && mUserProfile.getPropertyName().toLowerCase().equals("ticketaccountid")) {
                                if (mWalletRequest.getEmvTicketDetails() != null && mWalletRequest.getEmvTicketDetails().getTmPaymentRequestCmd() != null) {
                                    mWalletRequest.getEmvTicketDetails().getTmPaymentRequestCmd().setAcctId(mUserProfile.getPropertyValue());
                                }
                                break;
                            }
                        }
                        // The wallet opens even when no ticketaccountid entry is found. If parsing
                        // throws, the exception is swallowed and the wallet is never opened; a
                        // failed fetch, in contrast, still opens it.
                        openWalletForPayment(mWalletRequest);
                    } catch (Exception e) {
                        String str = e.toString();
                    }
                }

                @Override
                public void onUserDetailsFailure() {
                    openWalletForPayment(mWalletRequest);
                }

                @Override
                public void onTraceMessageId(String messageId) {
                    if (messageId != null)
                        Logger.i("Trace", messageId);
                }
            };
            EmkitInitMaster.getInstance(context).getUserDetails(notifier);
        }

    }


    /**
     * Hides the progress indicator before checking whether the wallet module is available. A
     * successful payment posts CloseCart on the default EventBus so that cart subscribers can
     * close; the other payment outcomes are ignored.
     */
    private void openWalletForPayment(EmvPaymentRequest mWalletRequest) {
        InitV2Utility.getInstance(context).hideProgress();
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(context).payWithWallet(context, mWalletRequest,
                    new EcommerceWalletPayNotifier() {
                        @Override
                        public void onPaySuccess(PayCheckoutResponse emvPayResponse) {
                            CloseCart closeCart = new CloseCart();
                            closeCart.setCloseCart(true);
                            EventBus.getDefault().post(closeCart);
                        }

                        @Override
                        public void onPayFailure() {

                        }


                        @Override
                        public void onWalletClosed(int errorCode) {

                        }

                        @Override
                        public void onAuthorizeError(PayError payError) {

                        }
                    });
        }
    }

    private void openSeatGeek(String assetFile, EmkitDeeplinkNotifier deeplinkNotifier) {
        emvenueMaster.invokeSeatGeekMaster(assetFile, deeplinkNotifier);
    }

    /**
     * Adapts the older notifier to the V2 one: on failure, the raw deeplink and the error code are
     * wrapped in an EmkitError, and an empty trace id is sent before the failure is reported.
     */
    public void handleDeepLinkV2(final String deepLink, final VzDeeplinkNotifier deeplinkNotifier) {
        handleDeepLink(deepLink, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplink, Fragment fragment) {
                deeplinkNotifier.onSuccess(deeplink, fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode emkitErrorCode) {
                EmkitError mEmkitError = new EmkitError();
                mEmkitError.setDeeplinkUrl(deepLink);
                mEmkitError.setEmkitErrorCode(emkitErrorCode);
                deeplinkNotifier.onTraceMessageId("");
                deeplinkNotifier.onFailure(mEmkitError);
            }

            @Override
            public void onTraceMessageId(String messageId) {

            }
        });
    }

    /**
     * handle various deep links from here with Error handling (deeplinks not supported)
     *
     * @param deeplink
     */
    public void handleDeepLink(final String deeplink,
                               final EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = null;
        String isSso = deeplink != null ? Uri.parse(deeplink).getQueryParameter("sso") : null;
        // Only links whose lowercased form starts with "emkit" or "emvenue" are handed to
        // DeepLinks; any other scheme, or null, gets an empty trace id followed by NOT_SUPPORTED.
        if (deeplink != null && (deeplink.toLowerCase().startsWith("emkit") || deeplink.toLowerCase().startsWith("emvenue"))) {

            // When sso=true (any letter case), the link is only validated for a signed-in user;
            // otherwise the caller gets Unauthorized and no trace id call is made first.
            if (isSso != null && isSso.equalsIgnoreCase("true")) {
                if (isUserSignedIn()) {
                    DeepLinks.validateDeepLink(context, deeplink, deeplinkNotifier);
                } else {
                    deeplinkNotifier.onFailure(EmkitErrorCode.Unauthorized);
                }
            } else {
                DeepLinks.validateDeepLink(context, deeplink, deeplinkNotifier);
            }
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void handleDeepLink(final com.alnovex.emvenue.model.VenueMenuItem deeplink,
                               final EmkitDeeplinkNotifier deeplinkNotifier) {
        // Same scheme rule as the String overload, applied to the menu item's link; a null item or
        // an empty link is rejected as NOT_SUPPORTED. No sso check is made here.
        if (deeplink != null && !TextUtils.isEmpty(deeplink.getDeepLink()) &&
                (deeplink.getDeepLink().toLowerCase().startsWith("emkit") || deeplink.getDeepLink().toLowerCase().startsWith("emvenue"))) {
            DeepLinks.validateDeepLink(context, deeplink.getDeepLink(), deeplinkNotifier);
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }

    }


    /**
     * handles a deep link, appending the web url to it when one is given
     *
     * @param deeplinkData
     * @param notifier
     */
    public void handleDeepLink(HashMap<String, String> deeplinkData,
                               EmkitDeeplinkNotifier notifier) {
        String deeplink = deeplinkData.get("deep_link");
        String webUrl = deeplinkData.get("web_url");

        // An absent or empty "deep_link" entry fails with NOT_SUPPORTED. Unlike the String
        // overload, this one does no scheme check and makes no trace id call before the failure.
        if (TextUtils.isEmpty(deeplink)) {
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        } else {
            String deepLinkAppended = "";
            if (!TextUtils.isEmpty(webUrl)) {
                if (deeplink.contains("?")) {
                    deepLinkAppended = deeplink + "&url=";
                } else {
                    deepLinkAppended = deeplink + "?url=";
                }
                deepLinkAppended += webUrl;
            } else {
                deepLinkAppended = deeplink;
            }
            DeepLinks.validateDeepLink(context, deepLinkAppended, notifier);
        }
    }

    /**
     * get emkit-Map API
     *
     * @param deepLinkNotifier
     * @param deeplink
     * @param mapType
     * @param offlineMapsLocationID
     */
    public void getMap(EmkitDeeplinkNotifier deepLinkNotifier, String deeplink,
                       String mapType, int offlineMapsLocationID) {
        EmkitMapsMaster.getInstance(context).getMap(deepLinkNotifier, deeplink, mapType,
                offlineMapsLocationID);
    }

    /**
     * get emkit-Map API ForOrdering
     */
    private void getMapForOrdering(int offlineMapsLocationID, EmkitMapOrderNotifier deeplinkNotifier) {
        String deepLinkAppended = "";
        String apiKey = context.getString(R.string.emkitAPIKey);
        // The link is built from the API key with a fixed location in its path, while the location
        // id argument is passed to the maps call separately.
        deepLinkAppended = "emvenue" + apiKey + "://" + "maps/indoor/location=118";
        EmkitMapsMaster.getInstance(context).getMapForOrdering(deeplinkNotifier,
                deepLinkAppended, "indoor", offlineMapsLocationID);
    }

    /**
     * API to get map with the default offline map location id from resources.
     *
     * @param deepLinkNotifier
     */

    public void getMap(EmkitDeeplinkNotifier deepLinkNotifier) {
        // Uses an empty link and an empty map type, with the location id taken from the resources.
        EmkitMapsMaster.getInstance(context).getMap(deepLinkNotifier, "", "",
                context.getResources().getInteger(R.integer.emkit_location_id));
    }

    /**
     * API to get map in INDOOR mode with the default offline map location id from resources.
     *
     * @param deepLinkNotifier
     * @param defaultPoint
     */

    public void getMap(EmkitDeeplinkNotifier deepLinkNotifier, String defaultPoint) {

        EmkitMapsMaster.getInstance(context).getMap(deepLinkNotifier, defaultPoint, "indoor",
                context.getResources().getInteger(R.integer.emkit_location_id));
    }

    private void updateExternalUserProperty(String skidataUserID) {
        Map<String, String> extId = new HashMap<>();
        // The Identity_GUID entry is only added when the GUID is non-empty. appUserId and
        // skidataUserId are always put, even when they are null.
        extId.put("appUserId", emvenueMaster.getAppUserId());
        if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
            extId.put("Identity_GUID", IdentityUtility.getInstance(context).getIdentityGUID());
        }
        extId.put("skidataUserId", skidataUserID);
        EmkitInitMaster.getInstance(context).updateExternalObject(extId);
    }

    /**
     * Builds a new list on each call with only the place names copied. It returns an empty list,
     * never null, when there are no sighted places.
     */
    public ArrayList<com.alnovex.emvenue.holder.EmvenueSightedPlaces> getVenueSightedPlaces() {
        ArrayList<com.alnovex.emvenue.holder.EmvenueSightedPlaces> emvenueSightedPlaces = new ArrayList<>();
        List<VzSightedPlace> sightedPlaces = getSightedPlaces();
        if (sightedPlaces != null) {

            for (VzSightedPlace vzSightedPlace : sightedPlaces) {
                com.alnovex.emvenue.holder.EmvenueSightedPlaces mEmvenueSightedPlaces = new com.alnovex.emvenue.holder.EmvenueSightedPlaces();
                mEmvenueSightedPlaces.setPlace_name(vzSightedPlace.getName());
                emvenueSightedPlaces.add(mEmvenueSightedPlaces);
            }
        }
        return emvenueSightedPlaces;
    }
}
