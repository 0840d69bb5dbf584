package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dranotix.authenticationsdk.TMMemberInfo;
import com.alnovex.axs.VzAxsManager;
import com.alnovex.axs.notifiers.AXSSignInNotifier;
import com.alnovex.cardsmanager.CardListActivity;
import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.emkitmanager.holder.AxsAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.AxsSignInLinkNotifier;
import com.alnovex.emkitmanager.holder.SGAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.SeatGeekLinkNotifier;
import com.alnovex.emkitmanager.holder.TicketMasterAccountLinkNotifier;
import com.alnovex.emkitmanager.utils.EmkitForegroundMaster;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.ignite.IgniteAuthorizeListener;
import com.alnovex.emvenue.ignite.IgniteManager;
import com.alnovex.emvenue.ignite.IgniteMemberInfoListener;
import com.alnovex.emvenue.ignite.IgniteSignInListener;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.seatgeek.VzSeatGeekManager;
import com.alnovex.seatgeek.model.VzSeatGeekUser;
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

/**
 * Part of the class: app-facing entry point that routes to the wallet, identity, card and
 * ticketing modules. Every method reads the static context, so it must be set before any call.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {
    public static Context context;
    /**
     * Last ticket provider touched ("axs" or "seatgeek"). It is static, so it is shared by all
     * instances and overwritten by each AXS or SeatGeek call.
     */
    private static String ticketType = "";
    private EmvenueTicketEvents lanmefenEvent = null;
    private EmvenueEvents mapPastEvent = null;

    //Verify event against Emvenue Master Events Look-up
    public boolean isEmVenueEvent(String eventId) {
        // A null or empty master list means no event matches and lanmefenEvent keeps its earlier
        // value. eventId must be non-null because equals is called on it.
        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
            for (int i = 0; i < EmVenue.emvenueEvents.size(); i++) {
                // Only the first entry whose external id 1 matches is cached in lanmefenEvent.
                if (eventId.equals(EmVenue.emvenueEvents.get(i).getExternalEventId1())) {
                    lanmefenEvent = EmVenue.emvenueEvents.get(i);
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isEmVenueLookUpEvent(String eventId) {
        // mapPastEvent is never assigned here, so this returns false until something else sets it.
        if (mapPastEvent != null && eventId.equals(mapPastEvent.getExternalEventId1())) {
            return true;
        }
        return false;
    }

    //Opens the access page when the wallet module is available
    public void displayGettingScreen(boolean fromMapActivity) {
        // With no wallet module this does nothing and gives no callback. fromMapActivity is not
        // used.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            new VZAccessPageHandler(context);
        }
    }

    //Method to get the card details
    public void getCardData(String magNumber) {
        // The card lookup is keyed by both the magnetic number and the SDK user id.
        EmkitCardsMaster.getInstance(context).getCardIDDetails(magNumber, getSDKUserId());
    }

    //Method to view cards
    public void openCardListActivity() {
        Intent intent = new Intent(context, CardListActivity.class);
        // NEW_TASK is required because context may not be an Activity. startActivity from a
        // non-Activity context fails without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isAppInBackground() {
        return EmkitForegroundMaster.getInstance().isBackground();
    }

    public String getSDKVersion() {
        return AndroidUtils.getSdkVersion();
    }

    private String getAppVersion() {
        // An empty string is returned when the package cannot be found.
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // EMKIT Reverse Proxy with OAuthJWT token
    public void eMkitProxy(EmkitProxyRequestObject object, LanmefenProxyNotifier notifier) {
        // The app id is read up front and captured by the callback, so the resource lookup happens
        // once per call.
        String emvenueappid = context.getString(com.alnovex.venuewallet.R.string.emvenue_app_id);
        // A JWT is fetched first. The proxy call only runs with a fresh token, and a token failure
        // is reported as a proxy error.
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String token) {
                EmkitInitMaster.getInstance(context).invokeProxyAPI(emvenueappid, token, object, notifier);
            }

            @Override
            public void onFailure(int invokerMethod, String description, String error) {
                notifier.onProxyResultError();
            }
        });
    }

    public void getKeyprReservations(KeyprReservationsNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getReservations(notifier);
    }

    public void getKeyprAuthenticationToken(KeyprAuthenticationNotifier notifier) {
        // The Keypr authentication token is exchanged for the identity JWT. If the JWT fails, the
        // notifier gets an authentication error and no exchange takes place.
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String token) {
                LanmefenIdentityManager.getInstance(context).getAuthenticationToken(token, notifier);
            }

            @Override
            public void onFailure(int invokerMethod, String description, String error) {
                notifier.onAuthenticationResultError();
            }
        });
    }

    public void keyprInitReservations(KeyprInitReservationsNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getInitReservations(notifier);
    }

    public void keyprByReservationID(KeyprByReservationIdNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getByReservationID(notifier);
    }

    public void setAppearenceConfig(EmkitAppearanceConfig emkitAppearanceConfig) {
        // With the wallet module present the config is applied at once. Otherwise it is saved so
        // it can be applied later.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            new EcomAppearanceConfigHandler(context).setAppearanceConfig(emkitAppearanceConfig);
        } else {
            EmkitInitMaster.getInstance(context).saveEMWalletAppearenceConfig(emkitAppearanceConfig);
        }
    }

    private EmkitMaster getEmkitMaster() {
        return getInstance(context);
    }

    //Emvenue Tickets
    //Opens the external (Paciolan) ticket module
    public void openExternalTicketModule() {
        // Does nothing when the wallet module is absent. The caller gets no signal.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanModule();
        }
    }

    /**
     * Checks whether the current user is authorized with TicketMaster Identity.
     *
     * @param teamId - Team ID to identify the corresponding Ticketmaster element
     */
    public void isTicketMasterAuthorized(FragmentActivity activity, String teamId, IgniteAuthorizeListener authorizeListener) {
        // A new IgniteManager is made per call, keyed by teamId. The result is delivered on the
        // main dispatcher.
        IgniteManager igniteManager = new IgniteManager(teamId);
        igniteManager.isLoggedIn(activity, authorizeListener, Dispatchers.getMain());
    }

    /**
     * Checks whether the current user is authorized with TicketMaster Identity.
     * <p>
     * If user is not authorized, show the ticketMaster login page and link the account after login is success.
     * If user is authorised, link the Ticketmaster account ID, email with Lanmefen
     * </p>
     *
     * @param teamId - Team ID to identify the corresponding Ticketmaster element
     */
    public void linkTicketMasterAccount(FragmentActivity activity, String teamId, TicketMasterAccountLinkNotifier accountLinkListener) {
        // If already authorized, the account is linked straight away. Otherwise the sign-in flow
        // runs first, and a cancel reports not linked.
        isTicketMasterAuthorized(activity, teamId, new IgniteAuthorizeListener() {
            @Override
            public void isAuthorized(boolean authorized) {
                if (authorized) {
                    linkTMAccount(activity, teamId, accountLinkListener);
                } else {
                    IgniteManager igniteManager = new IgniteManager(teamId);
                    igniteManager.signIn(activity, new IgniteSignInListener() {
                        @Override
                        public void onTokenReady(String authToken) {
                            linkTMAccount(activity, teamId, accountLinkListener);
                        }

                        @Override
                        public void onCancel() {
                            accountLinkListener.isAccountLinked(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * The linking outcome is sent to accountLinkListener exactly once: false on error, on
     * unauthenticated, or on a failed profile update.
     */
    private void linkTMAccount(FragmentActivity activity, String teamId, TicketMasterAccountLinkNotifier accountLinkListener) {
        IgniteManager igniteManager = new IgniteManager(teamId);
        igniteManager.getMemberInfo(activity, new IgniteMemberInfoListener() {
            @Override
            public void onError(String error) {
                accountLinkListener.isAccountLinked(false);
            }

            @Override
            public void onMemberInfo(TMMemberInfo member) {
                HashMap<String, String> submittedData = new HashMap<>();

                // The member id and email are added only when present. If both are missing,
                // updateUserInfo is still called with an empty map.
                if (member.getArchticsMember() != null && member.getArchticsMember().getMemberId() != null) {
                    String ids = member.getArchticsMember().getMemberId();
                    // Only the part after the last dot is kept, for example "12.34.5678" becomes
                    // "5678".
                    if (ids.contains(".")) {
                        String[] arrayids = ids.split("\\.");
                        ids = arrayids[arrayids.length - 1];
                    }
                    submittedData.put(getTMIDProperty(teamId), ids);
                }

                if (member.getArchticsMember() != null && member.getArchticsMember().getEmail() != null) {
                    submittedData.put(getTMEmailProperty(teamId), member.getArchticsMember().getEmail());
                }

                getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String updatedUserProfile) {
                        accountLinkListener.isAccountLinked(true);
                    }

                    @Override
                    public void onUpdateUserError() {
                        Log.d("onUpdateUserError :: ", "");
                        accountLinkListener.isAccountLinked(false);
                    }
                });
            }

            @Override
            public void onUnauthenticated() {
                accountLinkListener.isAccountLinked(false);
            }
        }, Dispatchers.getMain());
    }

    /*
     * Clears the Ticketmaster member ID and email from the user profile.
     */
    public void unLinkTicketMasterAccount(String teamId) {
        // Unlinking writes empty strings rather than removing the keys. The check methods treat a
        // blank value as not linked.
        HashMap<String, String> submittedData = new HashMap<>();

        submittedData.put(getTMIDProperty(teamId), "");
        submittedData.put(getTMEmailProperty(teamId), "");

        // This is fire-and-forget: the result is only logged and the caller is never told.
        getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String updatedUserProfile) {
                Log.d("onUpdateUserSuccess :: ", updatedUserProfile);
            }

            @Override
            public void onUpdateUserError() {
                Log.d("onUpdateUserError :: ", "");
            }
        });
    }

    /*
     * A method to check whether TM account is already linked or not
     */
    public void isTicketMasterAccountLinked(String teamId, TicketMasterAccountLinkNotifier accountLinkListener) {
        checkTMAccount(teamId, accountLinkListener);
    }

    private void checkTMAccount(String teamId, TicketMasterAccountLinkNotifier accountLinkListener) {
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String apiId) {
                // A trace-message callback is treated as not linked.
                if (apiId != null) {
                    Logger.i("Trace", apiId);
                }
                accountLinkListener.isAccountLinked(false);
            }

            @Override
            public void onUserDetailsSuccess(String updatedUserProfile) {
                try {
                    boolean alreadyLinked = false;
                    UpdateUser customerDBResponse = new Gson().fromJson(updatedUserProfile, UpdateUser.class);
                    List<UserProfile> profile = customerDBResponse.getUserProfile();
                    for (UserProfile customerData : profile) {
                        // Property names match case-insensitively, so the toLowerCase call does
                        // not change the outcome. A value that is empty after trimming does not
                        // count as linked.
                        if (customerData.getPropertyName() != null && customerData.getPropertyName().toLowerCase().equalsIgnoreCase(getTMIDProperty(teamId))
                                && customerData.getPropertyValue() != null && !customerData.getPropertyValue().trim().isEmpty()) {
                            alreadyLinked = true;
                            break;
                        }
                    }
                    if (alreadyLinked) {
                        accountLinkListener.isAccountLinked(true);
                    } else {
                        accountLinkListener.isAccountLinked(false);
                    }
                } catch (Exception e) {
                    //Some issue with sever response
                    accountLinkListener.isAccountLinked(false);
                }
            }

            @Override
            public void onUserDetailsFailure() {
                // A failed user-details fetch reports linked (true), which is the opposite of the
                // parse-error branch. Callers depend on this value as it stands.
                accountLinkListener.isAccountLinked(true);
            }
        });
    }

    public void openAXSTicketModule(String eventId) {
        openAXS(eventId, true);
    }

    //AXS Tickets
    public void linkAxsAccount(boolean canLinkAccount) {
        // An empty event id is used for the profile keys when linking without an event.
        openAXS("", canLinkAccount);

    }

    public boolean isAxsAuthorized() {
        // Boolean.TRUE.equals treats a null result as false.
        return Boolean.TRUE.equals(VzAxsManager.INSTANCE.isAxsAuthorized());
    }

    public void axsSignOut() {
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            VzAxsManager.INSTANCE.axsSignOut();
        }
    }

    public void linkAxsAccountNow(AxsSignInLinkNotifier axsSignInLinkNotifier) {
        ticketType = "axs";
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            // The account id and email are stored only when the keys exist. A null resultMap
            // reports failure without updating the profile. With no AXS module nothing is called
            // back.
            VzAxsManager.linkAccountNow(context, resultMap -> {
                if (resultMap != null) {
                    HashMap<String, String> submittedData = new HashMap<>();

                    if (resultMap.containsKey("accountId")) {
                        submittedData.put(getAxsTicketAccountIDProperty(""), resultMap.get("accountId"));
                    }

                    if (resultMap.containsKey("accountEmail")) {
                        submittedData.put(getAxsTicketAccountEmailProperty(""), resultMap.get("accountEmail"));
                    }

                    getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                        @Override
                        public void onUpdateUserSuccess(String updatedUserProfile) {
                            Log.d("onUpdateUserSuccess :: ", updatedUserProfile);
                            axsSignInLinkNotifier.isSignedInSuccess(true);
                        }

                        @Override
                        public void onUpdateUserError() {
                            Log.d("onUpdateUserError :: ", "");
                            axsSignInLinkNotifier.isSignedInSuccess(false);
                        }
                    });


                } else {
                    axsSignInLinkNotifier.isSignedInSuccess(false);
                }
            });

        }
    }

    public void unLinkAxsAccount() {
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            HashMap<String, String> submittedData = new HashMap<>();

            submittedData.put(getAxsTicketAccountIDProperty(""), "");
            submittedData.put(getAxsTicketAccountEmailProperty(""), "");

            getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                @Override
                public void onUpdateUserSuccess(String updatedUserProfile) {
                    Log.d("onUpdateUserSuccess :: ", updatedUserProfile);
                }

                @Override
                public void onUpdateUserError() {
                    Log.d("onUpdateUserError :: ", "");
                }
            });
        }
    }

    // Check whether account is linked or not
    public void isAxsAccountLinked(AxsAccountLinkNotifier accountLinkNotifier) {
        // With no AXS module the notifier is never called, so callers must not wait on it.
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            checkAXSTicketAccount(accountLinkNotifier);
        }
    }

    private void checkAXSTicketAccount(AxsAccountLinkNotifier accountLinkNotifier) {
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String apiId) {
                if (apiId != null) {
                    Logger.i("Trace", apiId);
                }
                accountLinkNotifier.isAccountLinked(false);
            }

            @Override
            public void onUserDetailsSuccess(String updatedUserProfile) {
                try {
                    boolean alreadyLinked = false;
                    UpdateUser customerDBResponse = new Gson().fromJson(updatedUserProfile, UpdateUser.class);
                    List<UserProfile> profile = customerDBResponse.getUserProfile();

                    for (UserProfile customerData : profile) {
                        // Same rule as the Ticketmaster check: the name matches case-insensitively
                        // and the value must be non-blank after trimming.
                        if (customerData.getPropertyName() != null && customerData.getPropertyName().toLowerCase().equalsIgnoreCase(getAxsTicketAccountIDProperty("")) && customerData.getPropertyValue() != null && !customerData.getPropertyValue().trim().isEmpty()) {
                            alreadyLinked = true;
                            break;
                        }
                    }

                    if (alreadyLinked) {
                        accountLinkNotifier.isAccountLinked(true);
                    } else {
                        accountLinkNotifier.isAccountLinked(false);
                    }
                } catch (Exception e) {
                    //Some issue with sever response
                    accountLinkNotifier.isAccountLinked(false);
                }
            }

            @Override
            public void onUserDetailsFailure() {
                // A fetch failure reports linked (true). A parse failure reports false.
                accountLinkNotifier.isAccountLinked(true);
            }
        });
    }

    // Check whether SeatGeek account is linked or not
    public void isSeatGeekAccountLinked(SGAccountLinkNotifier accountLinkNotifier) {
        ticketType = "seatgeek";
        // Without the SeatGeek module the notifier is never invoked.
        if (EmkitUtility.getInstance(context).isSeatGeekModuleAvailable())
            checkSGTicketAccount(accountLinkNotifier);
    }

    private void checkSGTicketAccount(SGAccountLinkNotifier accountLinkNotifier) {
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String apiId) {
                if (apiId != null) {
                    Logger.i("Trace", apiId);
                }
                accountLinkNotifier.isAccountLinked(false);
            }

            @Override
            public void onUserDetailsSuccess(String updatedUserProfile) {
                try {
                    boolean alreadyLinked = false;
                    UpdateUser customerDBResponse = new Gson().fromJson(updatedUserProfile, UpdateUser.class);
                    List<UserProfile> profile = customerDBResponse.getUserProfile();

                    for (UserProfile customerData : profile) {
                        if (customerData.getPropertyName() != null && customerData.getPropertyName().toLowerCase().equalsIgnoreCase(getSGTicketAccountIDProperty(""))
                                && customerData.getPropertyValue() != null && !customerData.getPropertyValue().trim().isEmpty()) {
                            alreadyLinked = true;
                            break;
                        }
                    }

                    if (alreadyLinked) {
                        accountLinkNotifier.isAccountLinked(true);
                    } else {
                        accountLinkNotifier.isAccountLinked(false);
                    }
                } catch (Exception e) {
                    //Some issue with sever response
                    accountLinkNotifier.isAccountLinked(false);
                }
            }

            @Override
            public void onUserDetailsFailure() {
                // A fetch failure reports linked (true), which mirrors the other providers.
                accountLinkNotifier.isAccountLinked(true);
            }
        });
    }

    private void openAXS(String eventId, boolean canLinkAccount) {
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            VzAxsManager.openMyTickets(context, new AXSSignInNotifier() {
                @Override
                public void onSuccess(HashMap<String, String> resultMap) {

                    // The profile is updated only when linking is allowed. The keys are built from
                    // eventId, which is empty when coming from linkAxsAccount.
                    if (canLinkAccount && resultMap != null) {
                        HashMap<String, String> submittedData = new HashMap<>();
                        if (resultMap.containsKey("accountId")) {
                            submittedData.put(getAxsTicketAccountIDProperty(eventId), resultMap.get("accountId"));
                        }
                        if (resultMap.containsKey("accountEmail")) {
                            submittedData.put(getAxsTicketAccountEmailProperty(eventId), resultMap.get("accountEmail"));
                        }

                        getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                            @Override
                            public void onUpdateUserSuccess(String updatedUserProfile) {
                                Log.d("onUpdateUserSuccess :: ", updatedUserProfile);
                            }

                            @Override
                            public void onUpdateUserError() {
                                Log.d("onUpdateUserError :: ", "");
                            }
                        });
                    }
                }
            });
        }
    }

    // SeatGeek Feature
    public void openSeatGeek() {
        ticketType = "seatgeek";
        // Runs without a module availability check, unlike the other SeatGeek entry points. The
        // link result after login is ignored.
        VzSeatGeekManager.openSeatGeek(context, new VzSGAuthNotifier() {

            public void onLoginSuccessful(VzSeatGeekUser user) {
                updateSeatGeekProfile(user, new SeatGeekLinkNotifier() {
                    @Override
                    public void isSignedInSuccess(boolean signedIn) {
                    }
                });
            }

            public void onLoginFailed(String error) {
                Log.d("", "");
            }
        });
    }

    public void linkSeatGeekAccountNow(SeatGeekLinkNotifier seatGeekLinkNotifier) {
        ticketType = "seatgeek";
        if (EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()) {
            // Runs only when already authenticated. If not, the notifier is never called.
            if (VzSeatGeekManager.isAuthenticated()) {
                VzSeatGeekUser userDetails = VzSeatGeekManager.getSeatGeekUserDetails(context);
                updateSeatGeekProfile(userDetails, seatGeekLinkNotifier);
            }
        }
    }

    public void unLinkSeatGeekAccount() {
        ticketType = "seatgeek";
        if (EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()) {
            HashMap<String, String> submittedData = new HashMap<>();

            submittedData.put(getSGTicketAccountIDProperty(""), "");
            submittedData.put(getSGTicketAccountEmailProperty(""), "");

            getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                @Override
                public void onUpdateUserSuccess(String updatedUserProfile) {
                    Log.d("onUpdateUserSuccess :: ", updatedUserProfile);
                }

                @Override
                public void onUpdateUserError() {
                    Log.d("onUpdateUserError :: ", "");
                }
            });
        }
    }

    private void updateSeatGeekProfile(VzSeatGeekUser userDetails, SeatGeekLinkNotifier notifier) {
        HashMap<String, String> submittedData = new HashMap<>();
        // The link state is checked first, so an existing link is not overwritten. Note that the
        // fetch-failure path reports "already linked" and so skips the update while still telling
        // the caller it succeeded.
        checkSGTicketAccount(alreadyLinked -> {
            if (!alreadyLinked) {
                // Null id or email values are left out of the update map.
                putIfNotNull(submittedData, getSGTicketAccountIDProperty(""), userDetails.getUserId());
                putIfNotNull(submittedData, getSGTicketAccountEmailProperty(""), userDetails.getEmail());

                getInstance(context).updateUserInfo(submittedData, new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String updatedUserProfile) {
                        notifier.isSignedInSuccess(true);
                    }

                    @Override
                    public void onUpdateUserError() {
                        notifier.isSignedInSuccess(false);
                    }
                });
            } else {
                // An already linked account is reported as success with no write.
                notifier.isSignedInSuccess(true);
            }
        });
    }

    //Emvenue External Ticket Buy operations
    //Opens the external (Paciolan) buy tickets module
    public void openExternalBuyTicketModule() {
        // Does nothing without the wallet module.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyTicketsModule();
        }
    }
}
