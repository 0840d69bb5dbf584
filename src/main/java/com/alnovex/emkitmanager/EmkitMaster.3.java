package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.ExternalLoginNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.DeleteAccountNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

 /*
 *   Notes
 *
 *   This class is responsible for
 *       1. user login using identity manager
 *          - registering a new user
 *          - logging in with existing user credentials
 *          - logging in with facebook login
 *       2. update identity details to data manager plugin
 *
 */
public class EmkitMaster  implements GetAppUserID,EmkitInternalInitNotifier,PermissionNotifier, Serializable {

    //Initialization notifier
    private EmkitInitNotifier externalInitNotifier = null;
    public static Context context;


    private Map<String, String> tmpProfileData = new HashMap<>();

    private String facebookToken = "";

    private EmvenueMaster emvenueMaster;
    private IdentityCore identityManager;
    private RadarClient radarClient;
    private String channelId = null;
    private String sessionId = null;
    private EmkitLiveScoreNotifier liveScoreNotifier;
    private String messageQueuePath;
    private EmkitLiveScoreSocket liveScoreSocket;


    /**
     * @deprecated
     * This method is responsible for registering the user with their credentials
     *
     * @param userObject - contains user profile details
     * @param notifier - result callback
     */
    @Deprecated
    public void registerUser(EmvUserData userObject, final ExternalLoginNotifier notifier) {

        Logger.t("Identity Registration", "Registering a new user account");

        // With a null user the notifier gets "INVALID DATA", and no request is built.
        if (userObject == null) {
            if (notifier != null) notifier.onLoginFailed("INVALID DATA", "");
            return;
        }

        IdentitySignUpData signUpData = new IdentitySignUpData();
        IdentitySignUpUser user = new IdentitySignUpUser();

        List<IdentityClaimsObject> claims = new ArrayList<>();

        // Each claim is added only when its value is non-empty, so blank fields are left out of
        // the sign-up rather than sent as empty claims.
        if (!TextUtils.isEmpty(userObject.getGivenName())) {
            IdentityClaimsObject firstNameClaim = new IdentityClaimsObject();
            firstNameClaim.setUri(context.getString(R.string.wso2_claim_given_name));
            firstNameClaim.setValue(userObject.getGivenName());
            claims.add(firstNameClaim);
        }
        if (!TextUtils.isEmpty(userObject.getEmailAddress())) {
            IdentityClaimsObject emailClaim = new IdentityClaimsObject();
            emailClaim.setUri(context.getString(R.string.wso2_claim_email));
            emailClaim.setValue(userObject.getEmailAddress());
            claims.add(emailClaim);
        }
        if (!TextUtils.isEmpty(userObject.getLastName())) {
            IdentityClaimsObject lastNameClaim = new IdentityClaimsObject();
            lastNameClaim.setUri(context.getString(R.string.wso2_claim_last_name));
            lastNameClaim.setValue(userObject.getLastName());
            claims.add(lastNameClaim);
        }
        if (!TextUtils.isEmpty(userObject.getPostalCode())) {
            IdentityClaimsObject postalCodeClaim = new IdentityClaimsObject();
            postalCodeClaim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
            postalCodeClaim.setValue(userObject.getPostalCode());
            claims.add(postalCodeClaim);
        }
        if (!TextUtils.isEmpty(userObject.getDob())) {
            IdentityClaimsObject dobClaim = new IdentityClaimsObject();
            dobClaim.setUri(context.getString(R.string.wso2_claim_dob));
            dobClaim.setValue(userObject.getDob());
            claims.add(dobClaim);
        }
        if (!TextUtils.isEmpty(userObject.getTelephone())) {
            IdentityClaimsObject telephoneClaim = new IdentityClaimsObject();
            telephoneClaim.setUri(context.getString(R.string.wso2_claim_telephone));
            telephoneClaim.setValue(userObject.getTelephone());
            claims.add(telephoneClaim);
        }
        if (!TextUtils.isEmpty(userObject.getExternalId())) {
            IdentityClaimsObject externalIdClaim = new IdentityClaimsObject();
            externalIdClaim.setUri(context.getString(R.string.wso2_claim_external_id));
            externalIdClaim.setValue(userObject.getExternalId());
            claims.add(externalIdClaim);
        }

        user.setClaims(claims);
        user.setPassword(userObject.getPassword());
        user.setRealm("PRIMARY");
        user.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
        // The email doubles as the username; an empty email still sets the username even though
        // the email claim is skipped.
        user.setUsername(userObject.getEmailAddress());

        ArrayList<String> listOfProperties = new ArrayList<>();
        signUpData.setUser(user);
        signUpData.setProperties(listOfProperties);

        IdentitySignUpRequest signUpRequest = new IdentitySignUpRequest();
        signUpRequest.setUserRequest(signUpData);

        identityManager.signUpUser(signUpRequest, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                    // After sign-up the user goes through the full sign-in flow; signing in must
                    // succeed before the caller is told login succeeded.
                    logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzLoginObject, new EmkitUserSigninNotifier() {
                        @Override
                        public void onSuccess(String traceId) {
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                // Wallet preparation is awaited but its result is ignored: every
                                // wallet outcome reports login success with a null profile.
                                callWalletAPI(new PrepareWalletNotifier() {

                                    @Override
                                    public void onWalletPrepareSuccess() {
                                        if (notifier != null) notifier.onLoginSuccessful(null);
                                    }

                                    @Override
                                    public void onWalletPrepareError() {
                                        if (notifier != null) notifier.onLoginSuccessful(null);
                                    }

                                    @Override
                                    public void onWalletPrepareError(EmkitErrorCode errorCode) {
                                        if (notifier != null) notifier.onLoginSuccessful(null);
                                    }
                                });
                            } else {
                                if (notifier != null) notifier.onLoginSuccessful(null);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage, String errorDescription) {
                            if (notifier != null) notifier.onLoginFailed(errorMessage, errorDescription);
                        }
                    });
            }

            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Identity Registration Failed", message);
                if (notifier != null) notifier.onLoginFailed(message, description);
            }
        });
    }

    /**
     * This method is responsible for resetting the password of the identity account
     *
     * @param username - the identity account whose password is reset
     * @param notifier - result callback
     */
    public void resetPassword(String username, final ResetPasswordNotifier notifier) {
        Logger.t("Reset Password", "Resetting password for: " + username);
        identityManager.resetPassword(username, notifier);
    }

    /**
     * This method is responsible for deleting an identity account.
     *
     * @param notifier - result callback
     */
    public void deleteUserAccount(DeleteAccountNotifier notifier) {

        // The account is deleted by the stored user id from InitV2Utility, not by the identity
        // GUID.
        String uuid = InitV2Utility.getInstance(context).getEmp2UserId();
        Logger.t("Delete Account", "Deleting account for: " + uuid);
        identityManager.deleteUser( uuid, notifier);
    }



    /**
     * Profile fields are added only for a non-null profile, but ad_id and ad_optin are always
     * present. Values can be null because HashMap accepts null values.
     */
    private Map<String, String> prepareUserDataHash(VzUserProfile userProfile) {
        Map<String, String> userHash = new HashMap<>();

        if (userProfile != null) {
            userHash.put("FirstName", userProfile.getFirstName());
            userHash.put("LastName", userProfile.getLastName());
            userHash.put("Email", userProfile.getEmail());
            userHash.put("userName", userProfile.getUsername());
            userHash.put("Identity_GUID", userProfile.getUuid());
            userHash.put("postalCode", userProfile.getPostalCode());
            userHash.put("Telephone", userProfile.getTelephone());
            userHash.put("CurrentAppVersion", getAppVersion());
        }

        userHash.put("ad_id", InitV2Utility.getInstance(context).getAdId());
        // Appending "" turns the opt-in value into its string form for the string map.
        userHash.put("ad_optin", InitV2Utility.getInstance(context).getAdOptIn() + "");

        return userHash;
    }

    private Map<String, String> prepareFinalUserDataHash(VzUserProfile userProfile) {
        Map<String, String> userHash = new HashMap<>();

        if (userProfile != null) {

            List<ProfileProperty> profileProperties = userProfile.getProfileProperties();

            // Later properties with the same name overwrite earlier ones. A null profile gives an
            // empty map; a null property list is not checked.
            for (ProfileProperty property : profileProperties) {
                userHash.put(property.getPropertyName(), property.getPropertyValue());
            }
        }

        return userHash;
    }



    /**
     * This method is responsible for letting the user to upload a profile picture from the gallery of their phone
     *
     * @param notifier - result callback
     */
    public void initiateProfilePictureUpload(final IdentityProfilePictureNotifier notifier) {
        boolean storageAccessPermitted = AndroidPermissions.hasReadAccessToStorage();
        if (storageAccessPermitted) {
            // The activity reads its callback from a static field, so only the most recent
            // caller's notifier is kept.
            EmkitProfilePictureActivity.notifier = notifier;
            Intent intent = new Intent(context, EmkitProfilePictureActivity.class);
            // NEW_TASK is required because the activity is started from a stored Context that may
            // not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Without storage read access the notifier fails at once, and the picker activity
            // never starts. The notifier is not null-checked on this path.
            notifier.onUploadFailure("Requires permission to access the device Storage");
        }
    }


    /**
     * This method is responsible for logging in the user with their facebook details
     *
     * @param facebookInfo - facebook information of the user
     * @param notifier - result callback
     */
    public void loginWithFacebook(EmkitFacebookObject facebookInfo, final VzLoginNotifier notifier) {

        Logger.t("Login with Facebook", "FacebookId: " + facebookInfo.getFacebookId());

        // The token is kept in a field as well as being passed on, so it outlives this call.
        facebookToken = facebookInfo.getFacebookToken();

        identityManager.signInWithFB(facebookToken, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login with Facebook Success", "");
                // Provider sign-in only sets up the identity session; loginUser then finishes the
                // login and reports to the caller's notifier.
                loginUser( null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login with Facebook Failure", message == null? "No message" : message);

                if (notifier != null) notifier.onFailure(resultCode, message, description);
            }
        });
    }

    /**
     * This method is responsible for logging in the user with their seat geek details
     *
     * @param clientId - seat geek client id
     * @param token - seat geek token
     * @param notifier - result callback
     */

    public void loginWithSeatGeek(String clientId, String token, final VzLoginNotifier notifier) {

        Logger.t("Login with SeatGeek", "ClientId: " + clientId);

        identityManager.signInWithSG(clientId, token, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login with SeatGeek Success", "");
                loginUser(null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login with SeatGeek Failure", message == null ? "No message" : message);

                if (notifier != null) notifier.onFailure(resultCode, message, description);
            }
        });
    }

    /*
    * This method is responsible for login in to the service with a Ticketmaster code
    * */
    @Deprecated
    public void loginWithTicketmaster(String tmCode, final VzLoginNotifier notifier) {

        identityManager.signInWithTM(tmCode, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login with Ticket master Success", "");
                loginUser( null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login with Ticket master Failure", message == null ? "No message" : message);
                if (notifier != null) notifier.onFailure(resultCode, message, description);
            }
        });
    }

    /*
    * This method is responsible for login in to the service with partnerId
    * */
    public void loginWithTicketmaster(String tmCode, String partnerId, final VzLoginNotifier notifier) {

        identityManager.signInWithTM(tmCode, partnerId,new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login with Ticket master Success", "");

                loginUser( null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login with Ticket master Failure", message == null ? "No message" : message);
                if (notifier != null) notifier.onFailure(resultCode, message, description);
            }
        });
    }

    /*
    * This method is responsible for login in to the service with an SSO token
    * */

    public void loginSSO(String ssoToken, final VzLoginNotifier notifier) {
        identityManager.signInSSO(ssoToken, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login SSO master Success", "");
                loginUser( null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login SSO  Failure", message == null ? "No message" : message);
                if (notifier != null) notifier.onFailure(resultCode, message, description);
            }
        });
    }

    /**
     * External login event log, which inits nexus SDK
     *
     * @param estype - service type that user using to login
     * @param userObject - user profile containing user details
     */
    public void logSignInEvent(final EmExternalServiceType estype, final VzUserProfile userObject, final EmkitUserSigninNotifier notify) {

        // transId is generated but not passed anywhere in this method.
        UUID transId = UUID.randomUUID();

        if (userObject != null) {

            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            IdentityUtility.getInstance(context).saveIdentityUserForExperience(userObject.getFirstName() + " " +userObject.getLastName() + "|" + userObject.getUsername());


            // The init flag is cleared with a flag that is true only when the stored anonymous
            // user value is exactly "1"; this runs before startEmkitWithValues and initEmkit so
            // the SDK restarts for the identified user.
            clearEmkitInitFlag("1".equals(EmkitInstance.getInstance(context).getAnonymousUser()));
            EmkitInstance.getInstance(context).startEmkitWithValues();

            // The GUID passed here is read back from storage right after saveIdentityGUID, so it
            // matches userObject.getUuid() as saved.
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {

                    // Marks the session as no longer anonymous; this happens only on init success,
                    // so after a failed init the stored anonymous value is left as it was.
                    EmkitInstance.getInstance(context).setAnonymousUser(0);

                    // success
                    if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
                    initializeVenue(userObject);

                    // Init success and init failure both end with initializeVenue and
                    // finalNexusStep type 0, so the caller's notifier reports success even when
                    // SDK init fails.
                    finalNexusStep(notify, 0);

                    // A resource flag picks the geofence user id: the saved identity GUID, used
                    // only when non-empty, or otherwise the profile's VzUserId when non-null.
                    // Neither is set when radarClient is null.
                    if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
                        if (radarClient!=null && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
                            radarClient.setUserId(IdentityUtility.getInstance(context).getIdentityGUID());
                        }

                    } else {
                        if (radarClient!=null && userObject.getVzUserId() != null) radarClient.setUserId(userObject.getVzUserId());
                    }
                }

                @Override
                public void emkitInitFailure() {
                    initializeVenue(userObject);
                    finalNexusStep(notify, 0);
                }
            });

        } else {
            // A null profile fails at once with code 400, and none of the identity, init or venue
            // steps run.
            if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
        }
    }

    public void setRadarAirship(String airshipUserId, String radarUserId){
        this.channelId = airshipUserId;
        this.sessionId = radarUserId;

        // Both ids are stored even when radarClient is null, but they are pushed to the client
        // only when it exists.
        if(radarClient!=null) radarClient.setAirship(channelId,sessionId);
    }

    /**
     * Shared tail of the sign-in flow. Type 0 reports success and type 1 reports a 503 loyalty
     * failure; any other type runs postInitFlow but leaves the notifier uncalled. Both permission
     * outcomes end the same way, so a permission failure never fails sign-in.
     */
    private void finalNexusStep(EmkitUserSigninNotifier notify, int type){

        getSDKPermissions(new SDKPermissionsNotifier() {
            @Override
            public void onSuccess() {
                postInitFlow();
                if (type == 0) {
                    if (notify != null)  notify.onSuccess("");
                } else if (type == 1) {
                    if (notify != null)  notify.onFailure(503, "Error during registration with loyalty.", "");
                }
            }

            @Override
            public void onFailure() {
                // On permission failure the SDK is started again with stored values before
                // postInitFlow, so the post-init steps still run.
                EmkitInstance.getInstance(context).startEmkitWithValues();

                postInitFlow();
                if (type == 0) {
                    if (notify != null)  notify.onSuccess("");
                } else if (type == 1) {
                    if (notify != null)  notify.onFailure(503, "Error during registration with loyalty.", "");
                }
            }
        });
    }

    private void initializeVenue(VzUserProfile userObject) {
        // call venue SDK
        Map<String, String> userProfile = prepareUserDataHash(userObject);
        // The venue app user is created from the device id and profile hash before initVenue runs,
        // so the venue SDK starts with that user data in place.
        createAppUser(context, EmkitInstance.getInstance(context).getDeviceId(), userProfile);
        emvenueMaster.initVenue(context.getString(R.string.emvenue_venue_id), context.getString(R.string.emvenue_app_id));
    }

    /**
     * External login event log, which inits nexus SDK
     *
     * @param estype - service type that user using to login
     * @param userObject - user profile containing user details
     */

    public void logSignInEvent(final EmExternalServiceType estype, final VzUserProfile userObject, final Map<String, String> extraClaimData, final EmkitUserSigninNotifier notify) {

        // Extra claims build up in tmpProfileData across calls and are never cleared here, so keys
        // from earlier sign-ins remain unless they are overwritten.
        if (extraClaimData != null) tmpProfileData.putAll(extraClaimData);

        final UUID transId = UUID.randomUUID();

        if (userObject != null) {

            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            // Unlike the other overload, this one neither clears the init flag nor restarts the
            // SDK, and it never calls notify on success or on init failure; the caller hears back
            // only when userObject is null.
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {

                    if (tmpProfileData != null) {
                        // The profile GUID overwrites any Identity_GUID from extraClaimData only
                        // when it is non-empty; app version and ad fields always overwrite.
                        if (userObject.getUuid() != null && !userObject.getUuid().isEmpty()) {
                            tmpProfileData.put("Identity_GUID", userObject.getUuid());
                        }
                        tmpProfileData.put("CurrentAppVersion", getAppVersion());
                        tmpProfileData.put("ad_id", InitV2Utility.getInstance(context).getAdId());
                        tmpProfileData.put("ad_optin", InitV2Utility.getInstance(context).getAdOptIn() + "");
                    }

                    // success
                    if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());

                    initializeVenue(userObject);
                }

                @Override
                public void emkitInitFailure() {
                }
            });
        } else {
            if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
        }
    }

    /**
     * @deprecated
     * Log out event log, which kills nexus SDK
     *
     * @param notify - event status
     */


    @Deprecated
    public void logSignedOutEvent(final EmkitUserSignoutNotifier notify) {

        // The init notifier is dropped first, so any SDK init callback still in flight reports
        // nothing to the old listener.
        externalInitNotifier = null;

        try {

            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
            EmkitInitMaster.getInstance(context).clearTMMemberInfo();

            // Logout outcomes are ignored; the caller gets signoutSuccess once logout starts,
            // before it has finished.
            logoutFromSDK(new LogoutNotifier() {
                @Override
                public void onSuccess(String traceId) {
                }

                @Override
                public void onFailure(int errorCode, String outhErrorCode, String traceId) {
                }
            });

            if (notify != null)  notify.signoutSuccess();

        } catch (Exception ex) {
            if (notify != null) {
                notify.signoutFailed();
                notify.onTraceMessageId("");
            }
        }
    }

    /**
     * Forwards each pushed score from the socket to updateScore; the same listener instance is
     * reused for every socket this class connects.
     */
    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };

    public void getLiveScore(final EmkitLiveScoreNotifier liveScoreNotifier){
        this.liveScoreNotifier = liveScoreNotifier;
        // Each call replaces the previous socket and notifier fields; an earlier socket is not
        // disconnected here, and callbacks read the field through EmkitMaster.this, so they go to
        // the latest notifier.
        liveScoreSocket = new EmkitLiveScoreSocket(context);
        VenueAPIService apiService = new VenueAPIService(context);
        apiService.getLiveScore(new EmvendorLiveScoreNotifier() {
            @Override
            public void liveScoreSuccess(EmkitLiveScoreResponse emkitLiveScoreResponse) {
                if(emkitLiveScoreResponse!=null) {
                    // The caller's notifier gets game details before any socket connects, even
                    // when getSuccess() is false; only a successful response with a non-null topic
                    // path opens the live socket.
                    EmkitMaster.this.liveScoreNotifier.gameDetails(emkitLiveScoreResponse);
                    if(emkitLiveScoreResponse.getSuccess()) {
                        messageQueuePath = emkitLiveScoreResponse.getMessageQueueTopicPath();
                        // The socket is created once per getLiveScore call and connects only here;
                        // without a topic path the caller gets game details but no score updates
                        // and no failure callback.
                        if (messageQueuePath!=null)liveScoreSocket.setEndPoint(messageQueuePath).setScoreListener(liveScoreListener).connect();
                    }
                }else{
                    EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Game details is not available");
                }
            }

            @Override
            public void liveScoreFailure() {
                EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Failure in getting live score");
            }
        });
    }

}
