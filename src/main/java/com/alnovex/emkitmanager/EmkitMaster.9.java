package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.holder.VzRadarNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitProgressActivity;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.TpSiginNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.TMSignUpNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.IdentityTMSignUpData;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.LoyaltyPartnerId;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.android.geofence.InterfaceLocationObserver;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.android.geofence.VzRadarEvent;
import com.lanmefen.utils.android.geofence.VzRadarEventType;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    private EmkitDeeplinkNotifier deeplinkNotifier = null;
    private boolean airshipEnabled = false;
    public static Context context;
    private InitCore initManager;
    private IdentityCore identityManager;
    private EmvenueMaster emvenueMaster;
    private PrepareWalletNotifier walletAPINotifier;
    private RadarClient radarClient;

    /**
     * Logs an analytics event using the EMP2 user ID and current timestamp.
     *
     * @param eventCategory Category of the event, e.g., "app", "user", etc.
     * @param eventType Specific type of the event, e.g., button click or screen view.
     * @param eventValue Value associated with the event, e.g., screen name or button label.
     */
    private void callLogEvent(String eventCategory, String eventType, String eventValue){
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("MOBILE ORDERING");
        // The session id is the current UTC second, not a stable session value, so each event gets
        // its own.
        logEvent.setSessionId(getCurrentTime());
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    /**
     * Returns the current time as a formatted string (UTC).
     *
     * @return Formatted date-time string in the pattern "yyyy-MM-dd'T'HH:mm:ss".
     */
    private String getCurrentTime() {
        Date date = new Date();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
        // has no zone suffix, for example "2024-01-05T09:30:00", even though the time is in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Signs up a user with TicketMaster using the provided sign-up data and notifier.
     * Delegates the sign-up request to the identity manager.
     *
     * @param data The sign-up data required for TicketMaster registration.
     * @param notifier Callback to handle success or failure of the sign-up process.
     */
    public void signUpWithTicketMaster(IdentityTMSignUpData data, TMSignUpNotifier notifier){
        identityManager.signUpUserWithTM(data, notifier);
    }

    /**
     * Runs a network availability check through the API service.
     * The result is not reported to the given notifier.
     *
     * @param notifier Network availability callback (currently not invoked).
     */
    public void checkNetworkAvailability(CheckNetworkAvailabilityNotifier notifier) {
        EmkitApiService emkitApiService = new EmkitApiService(context);
        // The caller's notifier is never called, because the result goes to empty callbacks.
        emkitApiService.checkNetworkAvailability(new CheckNetworkAvailabilityNotifier() {
            @Override
            public void onNetworkAvailable() {

            }

            @Override
            public void onNetworkNotAvailable() {

            }
        });
    }

    /**
     * Sets the TACIT order status for the current context.
     *
     * @param status The TACIT order status to be set.
     */
    public void setTacitOrderStatus(EmvenueMaster.TACITOrderStatusType status){
        EmvenueMaster.getInstance(context).setTacitOrderStatus(status);
    }

    /**
     * Retrieves the current TACIT order status for the current context.
     *
     * @return The current TACITOrderStatusType.
     */
    public EmvenueMaster.TACITOrderStatusType getTacitOrderStatus(){
        return EmvenueMaster.getInstance(context).getTacitOrderStatus();
    }

    /**
     * Fetches the list of TicketMaster segments using the provided notifier.
     *
     * @param notifier Callback to handle the segments response.
     */
    public void getTmSegments(TmSegmentsNotifier notifier){
        emvenueMaster.getSegments(notifier);
    }

    /**
     * Returns the formatted ticket account ID property for TicketMaster.
     *
     * @return The formatted ticket account ID string.
     */
    private String getTicketAccountIDProperty() {
        // getString returns the resource text, and only a blank tenantAccountID drops to the ""
        // fallback.
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_tm_account_id), "");
        }
    }

    /**
     * Returns the formatted ticket account email property for TicketMaster.
     *
     * @return The formatted ticket account email string.
     */
    private String getTicketAccountEmailProperty() {
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_tm_account_email), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_tm_account_email), "");
        }
    }

    /**
     * Returns the formatted AXS ticket account ID property.
     *
     * @param accountId The AXS account ID.
     * @return The formatted AXS account ID string.
     */
    private String getAxsTicketAccountIDProperty(String accountId) {
        // The passed accountId wins, then tenantAccountID, and then "" as the last fallback, so
        // the format string always receives one argument.
        if (accountId != null && accountId.trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_axs_account_id), accountId);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_axs_account_id), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_axs_account_id), "");
        }
    }

    /**
     * Returns the formatted SG ticket account ID property.
     *
     * @param accountId The SG account ID.
     * @return The formatted SG account ID string.
     */
    private String getSGTicketAccountIDProperty(String accountId) {
        if (accountId != null && accountId.trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_sg_account_id), accountId);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_sg_account_id), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_sg_account_id), "");
        }
    }

    /**
     * Returns the formatted AXS ticket account email property.
     *
     * @param email The AXS email address.
     * @return The formatted AXS email string.
     */
    private String getAxsTicketAccountEmailProperty(String email) {
        if (email != null && email.trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_axs_account_email), email);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_axs_account_email), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_axs_account_email), "");
        }
    }

    /**
     * Returns the formatted SG ticket account email property.
     *
     * @param email The SG email address.
     * @return The formatted SG email string.
     */
    private String getSGTicketAccountEmailProperty(String email) {
        if (email != null && email.trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_sg_account_email), email);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_sg_account_email), context.getString(R.string.tenantAccountID));
        } else {
            return String.format(context.getString(R.string.emkit_sg_account_email), "");
        }
    }

    /**
     * Returns the formatted TicketMaster account ID property.
     *
     * @param id The TicketMaster account ID.
     * @return The formatted TicketMaster account ID string.
     */
    private String getTMIDProperty(String id) {
        // Unlike the AXS and SG helpers, a non-blank tenantAccountID wins over the passed id here,
        // and the id is only used when the tenant value is blank.
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else if (id != null && !id.trim().isEmpty()) {
            return String.format(context.getString(R.string.emkit_tm_account_id), id);
        } else {
            return String.format(context.getString(R.string.emkit_tm_account_id), "");
        }
    }

    /**
     * Returns the formatted TicketMaster email property.
     *
     * @param id The TicketMaster email address.
     * @return The formatted TicketMaster email string.
     */
    private String getTMEmailProperty(String id) {
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            return String.format(context.getString(R.string.emkit_tm_account_email), context.getString(R.string.tenantAccountID));
        } else if (id != null && !id.trim().isEmpty()) {
            return String.format(context.getString(R.string.emkit_tm_account_email), id);
        } else {
            return String.format(context.getString(R.string.emkit_tm_account_email), "");
        }
    }

    /**
     * Handles unauthorized error notifications.
     * Notifies the deep link or wallet API notifier of a sign-in error.
     */
    public void unAuthorizedError() {
        // Only one notifier is told. The deeplink notifier takes priority, and the wallet notifier
        // is used only when there is none. Exceptions from either callback are swallowed.
        if (deeplinkNotifier != null) {
            try {
                deeplinkNotifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } catch (Exception e) {
            }
        } else if (walletAPINotifier != null) {
            try {
                // The wallet notifier is only called when the wallet module is present.
                if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
                    walletAPINotifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks if the SDK is invoked from the SDK flow.
     *
     * @return true if invoked from SDK flow, false otherwise.
     */
    public boolean isSDKInvokedFlow() {
        // The SDK flow is detected only by a sign-in notifier having been registered on
        // EmkitInitMaster.
        return EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null;
    }

    /**
     * Proceeds to the SDK flow after sign-in.
     * Notifies the user sign-in notifier of success or failure.
     *
     * @param success true if sign-in was successful, false otherwise.
     */
    public void proceedToSDKFlowPostSignIn(boolean success) {
        // The caller must check isSDKInvokedFlow first, because with no notifier registered both
        // branches throw NullPointerException.
        if (success) {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInSuccess();
        } else {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure(EmkitErrorCode.Forbidden);
            // The trace id is sent after the failure callback, and it is empty.
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().onTraceMessageId("");
        }
    }

    /**
     * Processes an AppLink (deep link) from a Uri and notifies the result.
     * Extracts module, provider, type, and locationId from the Uri and constructs a deep link.
     *
     * @param uri The Uri to process.
     * @param notifier Callback to handle deep link processing result.
     */
    public void processAppLink(Uri uri, EmkitDeeplinkNotifier notifier) {
        try {
            // The return value of getPath() is discarded, so this call only throws when uri is
            // null, and the catch below turns that into DATA_NOT_AVAILABLE.
            uri.getPath();
            String module = uri.getQueryParameter("module");
            String provider = uri.getQueryParameter("provider");
            String type = uri.getQueryParameter("type");
            String locationId = uri.getQueryParameter("locationId");
            String deeplinkStr = null;
            // With no "module" parameter, deeplinkStr stays null and is still passed to
            // handleDeepLink. Any module other than "inseatordering" builds the mobile order link.
            if (module != null) {
                if (module.equalsIgnoreCase("inseatordering")) {
                    // Missing locationId, type or provider parameters are concatenated as the
                    // literal text "null", and values are put into the link without encoding.
                    deeplinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/inseatorder" + "?location=" + locationId + "&type=" + type + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID);
                } else {
                    deeplinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/mobileorder" + "?location=" + locationId + "&type=" + type + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID) + "&native=true&inseat=false";
                }
            }
            // A failure inside handleDeepLink is also caught below and reported as
            // DATA_NOT_AVAILABLE.
            handleDeepLink(deeplinkStr, notifier);
        } catch (Exception e) {
            notifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);

        }
    }

    /**
     * Sets up color schemes from a HashMap and configures the appearance using EmkitAppearanceConfig.
     *
     * @param colorSchemes HashMap containing color scheme keys and values.
     */
    public void setColorSchemes(HashMap<String, String> colorSchemes) {
        Iterator<Map.Entry<String, String>> iterator = colorSchemes.entrySet().iterator();
        EmkitAppearanceConfig config = new EmkitAppearanceConfig();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys are matched without regard to case. A key that matches none of the four names
            // is skipped, and so is any blank value.
            if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                String color = entry.getValue();
                if (color != null && !color.trim().isEmpty()) {
                    // A leading "#" is only added when no "#" appears anywhere in the value. For
                    // example "FF0000" becomes "#FF0000", while "FF#00" is left as it is.
                    if (!color.contains("#")) {
                        color = "#" + color;
                    }
                    config.setPrimaryColor(color);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("primaryTitleColor")) {
                String color = entry.getValue();
                if (color != null && !color.trim().isEmpty()) {
                    if (!color.contains("#")) {
                        color = "#" + color;
                    }
                    config.setPrimaryTextColor(color);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("navBarImage")) {
                String image = entry.getValue();
                if (image != null && !image.trim().isEmpty()) {
                    config.setNavBarImage(image);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("backButtonColor")) {
                String color = entry.getValue();
                if (color != null && !color.trim().isEmpty()) {
                    if (!color.contains("#")) {
                        color = "#" + color;
                    }
                    config.setBackButtonColor(color);
                }
            }
            // This runs on every pass through the loop with the same config object, so the config
            // is reapplied once per entry. An empty map never applies a config at all.
            getEmkitMaster().setAppearenceConfig(config);
        }
    }

    /**
     * Processes wallet from TicketMaster web using authorization code and state.
     * Starts a progress activity and uses the identity manager to get SSO authorization.
     *
     * @param authCode The authorization code from TicketMaster.
     * @param state The state parameter from TicketMaster.
     */
    public void processWalletFromTmWeb(String authCode, String state) {
        try {
            // Starting the progress screen is best effort, and a failure here does not stop the
            // SSO request below. The callbacks later cast getProgressContext() to Activity and
            // EmkitProgressActivity, so they rely on that screen being the progress context.
            Intent emkitIntent = new Intent(context, EmkitProgressActivity.class);
            emkitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(emkitIntent);
        } catch (Exception e) {

        }
        identityManager.getTmSsoAuth(authCode, state, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile vzUserProfile) {
                Logger.t("Login with Ticket master Success", "");
                // A profile without a uuid ends the flow silently, and the progress screen stays
                // open.
                if (vzUserProfile.getUuid() != null) {
                    EmkitInitMaster.getInstance(context).initEmkit(
                            vzUserProfile.getUuid(),
                            new EmkitInternalInitNotifier() {
                                @Override
                                public void emkitInitSuccess() {
                                    ((Activity) EmkitMaster.this.getProgressContext()).finish();
                                    EmkitMaster.this.postInitFlow();
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                }

                                @Override
                                public void emkitInitFailure() {

                                }
                            });
                }
            }

            @Override
            public void onFailure(int emkitErrorCode, String s, String s1) {
                // The alert shows both messages on separate lines, and either one may print as
                // "null".
                Logger.t("Login with Ticket master Failure", s==null?"No message":s);
                ((EmkitProgressActivity) EmkitMaster.this.getProgressContext()).displayAlert(s + "\n" + s1);
            }
        });
    }

    /**
     * Logs out from TicketMaster SSO and notifies the provided logout notifier.
     * Starts the TMWebViewActivity for logout and handles callback to SDK logout.
     *
     * @param emkitTMSSOLogoutNotifier Callback to handle logout success or failure.
     */
    public void logoutFromTmSso(final EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        // Without the wallet module, the method does nothing and the notifier is never called.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            // This one-shot notifier clears itself on both success and failure, so a later logout
            // does not fire a stale callback.
            EmvenueMobileOrderMaster.Companion.getInstance(context).setEmkitTMSSOLogoutNotifier(new EmkitTMSSOLogoutNotifier() {
                @Override
                public void onLogoutSuccess() {
                    EmvenueMobileOrderMaster.Companion.getInstance(context).setEmkitTMSSOLogoutNotifier(null);
                    EmkitMaster.this.logoutFromSDK(new LogoutNotifier() {
                        @Override
                        public void onSuccess(String message) {
                            emkitTMSSOLogoutNotifier.onLogoutSuccess();
                        }

                        @Override
                        public void onFailure(int errorCode, String rawResponse, String message) {
                            emkitTMSSOLogoutNotifier.onLogoutSuccess();
                        }
                    });
                }

                @Override
                public void onLogoutFailure() {
                    EmvenueMobileOrderMaster.Companion.getInstance(context).setEmkitTMSSOLogoutNotifier(null);
                }
            });
            // The notifier is registered before the sign-out page is launched, so the result of
            // that page can reach it.
            Intent emkitIntent = new Intent(context, TMWebViewActivity.class);
            emkitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emkitIntent.putExtra("webUrl", "https://auth.dranotix.com/archtics/sign-out");
            context.startActivity(emkitIntent);
        }
    }

    /**
     * Sends device information using the initialization manager if airship is not enabled.
     */
    public void sendDeviceInfo() {
        // When airship is enabled, device info is never sent from here, and results are ignored
        // either way.
        if (!airshipEnabled) {
            initManager.sendDeviceInfo(new DeviceInfoListener() {
                @Override
                public void onSuccess(DeviceData data) {

                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

    /**
     * Sets a loyalty external reference ID for the user.
     * If the wallet module is available and the reference ID is valid, attempts to create a loyalty card.
     *
     * @param value The reference ID value.
     * @param loyaltyPartnerId The loyalty partner ID.
     * @return true if the operation was attempted, false otherwise.
     */
    public boolean setLoyaltyExternalReferenceId(String value, LoyaltyPartnerId loyaltyPartnerId) {
        boolean isSuccess = false;
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            if (value != null && !value.isEmpty()) {
                // The return value only means the card creation was started, not that it
                // succeeded. An empty or null value, or a missing wallet module, returns false.
                isSuccess = true;
                // loyaltyPartnerId must not be null once value is non-empty.
                EmvenueMobileOrderMaster.Companion.getInstance(context).createLoyaltyCard(value, loyaltyPartnerId.getValue(), new LoyaltyCardNotifier() {
                    public void onLoyaltyCardSuccess(String s) {
                        Logger.d("");
                    }

                    public void onLoyaltyCardFailure(String s) {
                        Logger.d("");
                    }
                });
            }
        }
        return isSuccess;
    }

    /**
     * Returns the current user's profile using the identity core.
     * Sets the token data on the user profile if available.
     *
     * @return The VzUserProfile object, or null if not available.
     */
    public VzUserProfile getUserProfile(){
        // A new IdentityCore is built on each call rather than using the identityManager field.
        IdentityCore identityCore =  IdentityConfig.buildIdentityCore(context);
        VzUserProfile profile = identityCore.getUserProfile();
        if(profile != null){
            // The token is attached to the returned profile, so callers get both from one call.
            profile.setTokenData(identityCore.getAuthToken());
        }
        return profile;
    }

    /**
     * Returns an instance of EmkitMapsMaster for map-related operations.
     *
     * @return EmkitMapsMaster instance.
     */
    private EmkitMapsMaster getMapMaster() {
        return EmkitMapsMaster.getInstance(context);
    }

    /**
     * Retrieves POIs based on a category and notifies the provided notifier.
     *
     * @param category The category name.
     * @param notifier Callback to handle category POIs result.
     */
    public void getPoiBasedOnCategory(String category, GetCategoryNotifier notifier) {
        getMapMaster().getPoiBasedOnCategory(category, notifier);
    }

    /**
     * Retrieves map-specific categories and notifies the provided notifier.
     *
     * @param mapId The map ID.
     * @param notifier Callback to handle map-based categories result.
     */
    public void getMapSpecificCategories(String mapId, MapBasedCategoryNotifier notifier) {
        getMapMaster().getMapSpecificCategories(mapId, notifier);
    }

    /**
     * Retrieves map POIs and notifies the provided notifier.
     *
     * @param mapId The map ID.
     * @param notifier Callback to handle map POIs result.
     */
    public void getMapPOI(String mapId, MapDetailsNotifier notifier) {
        getMapMaster().getMapPois(mapId, notifier);
    }

    /**
     * Constructs the OIC (OpenID Connect) link URL using client ID, scope, and redirect URI.
     * Encodes the parameters and builds the URL for web navigation.
     *
     * @param client_id The client ID.
     * @param scope The scope.
     * @param redirect_uri The redirect URI.
     * @return The constructed OIC URL string.
     */
    private String  getOicLinkUrl(String client_id,String scope,String redirect_uri){
        String url= "";
        String urlData = context.getString(R.string.livelike_baseurl);

        // Map.of makes no promise about iteration order, so the query parameters may come out in
        // any order on either branch, whatever the variable name says. Map.of also throws
        // NullPointerException on a null value, and parseOicValue turns null arguments into "" for
        // that reason.
        Map<String,String> orderedMap = Map.of(
                "client_id",parseOicValue(client_id),
                "scope",parseOicValue(scope),
                "redirect_uri",parseOicValue(redirect_uri),
                "response_type",context.getString(R.string.livelike_response_type),
                "nonce",context.getString(R.string.livelike_nonce),
                "response_mode",context.getString(R.string.livelike_response_mode),
                "orgId",context.getString(R.string.orgId)
        );

        // On API 33 and up the query string is built with URLEncoder and appended straight to the
        // base URL, so that URL must already end with its own "?" or separator. Older versions go
        // through Uri.Builder, which adds the "?" itself. The two branches can therefore give
        // different strings for the same input.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            try {
                url = orderedMap.entrySet().stream().map(i->{
                    return URLEncoder.encode(i.getKey(), StandardCharsets.UTF_8)+"="+URLEncoder.encode(i.getValue(), StandardCharsets.UTF_8);
                }).collect(Collectors.joining("&"));
                url = urlData+url;
            }catch (Exception e){
                e.fillInStackTrace();
            }
        }else {
            Uri.Builder builder = Uri.parse(urlData).buildUpon();
            for (Map.Entry<String, String> entry : orderedMap.entrySet()) {
                builder.appendQueryParameter(
                        Uri.encode(entry.getKey(), "@#&=*+-_.,:!?()/~'%"),
                        Uri.encode(entry.getValue(), "@#&=*+-_.,:!?()/~'%")
                );
            }
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Returns the parsed OIC value, or an empty string if null or empty.
     *
     * @param value The value to parse.
     * @return The parsed value or empty string.
     */
    public String parseOicValue(String value) {
        if (value == null || value.isEmpty()) {
            value = "";
        }
        return value;
    }

    /**
     * Handles an OIC (OpenID Connect) link by constructing the URL and opening it in a webview.
     * Notifies the provided notifier.
     *
     * @param client_id The client ID.
     * @param scope The scope.
     * @param redirect_uri The redirect URI.
     * @param notifier Callback to handle OIC link result.
     */
    public void handleOicLink(String client_id,String scope,String redirect_uri,EmkitDeeplinkNotifier notifier){
        // This clears any earlier deeplink notifier, so unAuthorizedError afterwards falls through
        // to the wallet notifier.
        deeplinkNotifier = null;
        // Only client_id is required. A null scope or redirect_uri becomes "" through
        // parseOicValue.
        if (client_id != null) {
            String siginUrl = getOicLinkUrl(client_id, scope, redirect_uri);
            EmkitMaster.getInstance(context).openOicWebview(siginUrl, notifier);
        } else {
            // On failure, the trace id is sent before the error code.
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    /**
     * Handles a native web SSO link by opening it in a webview.
     * Notifies the provided notifier.
     *
     * @param link The SSO link.
     * @param notifier Callback to handle SSO link result.
     */
    public void handleNativeWebSsoLink(String link,EmkitDeeplinkNotifier notifier){
        deeplinkNotifier = null;
        if (link != null) {
            EmkitMaster.getInstance(context).openNativeLoginSsoWebview(link, notifier);
        } else {
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    /**
     * Fetches the user geofence location using the radar client and notifies the provided notifier.
     * If radar client is not available, returns default 0,0 location.
     *
     * @param notifier Callback to handle location result.
     */
    public void getUserGeofence(EmkitLocationNotifier notifier) {
        if (radarClient != null) {
            radarClient.getUserGeofence(new InterfaceLocationObserver() {
                @Override
                public void onLocation(String s) {
                    notifier.onLocationSuccess(s);
                }
            });
        } else {
            // Without a radar client, the caller gets a fixed 0,0 JSON location through the
            // success callback, never an error.
            notifier.onLocationSuccess("{\"latitude\": 0,\"longitude\": 0}");
        }
    }

    /**
     * Puts a key-value pair into the HashMap if the value is not null.
     *
     * @param hashMap The HashMap to update.
     * @param key The key to add.
     * @param value The value to add if not null.
     */
    private void putIfNotNull(HashMap<String, String> hashMap, String key, String value) {
        if (value != null) {
            hashMap.put(key, value);
        }
    }

    /**
     * Sets a radar notifier to handle radar events.
     * If the notifier is null, clears the radar listener.
     * If a radar event is present, notifies immediately.
     *
     * @param notifier The VzRadarNotifier to set.
     */
    public void radarNotifier(VzRadarNotifier notifier) {
        if (notifier == null) {
            // Clearing the previous Radar Listener
            RadarClient.Companion.setRadarNotifier(null);
        } else {
            VzRadarEvent event = RadarClient.Companion.getUserRadarEventType();
            // An event already detected before registration is delivered at once, so late
            // subscribers do not miss it.
            if(event.getVzRadarEventType() != VzRadarEventType.NONE) {
                // Report the already detected radar event right away
                notifier.radarDetected(event.getLocationDetails(), event.getVzRadarEventType());
            }
            // The notifier is set only after the immediate report. A single static notifier is
            // kept, so each registration replaces the previous one.
            RadarClient.Companion.setRadarNotifier(
                    (s, vzRadarEventType) -> {
                        if (notifier != null) {
                            notifier.radarDetected(s, vzRadarEventType);
                        }
                    }
            );
        }
    }

    /**
     * No-op.
     */
    public void guestCheckout(EmvPaymentRequest request, float amount) {
    }

    /**
     * No-op.
     */
    public void initAppUserDetails(AppUserObject appUserObject) {
    }

    /**
     * No-op.
     */
    public void initEmvenue() {
    }

    /**
     * No-op.
     */
    public void tpSiginInfo(TpSiginNotifier notifier) {
    }

}
