package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.utils.EmkitEventBusManager;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.model.AppCustomData;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is all in one solution for Emp2Kit
 */
public class EmkitMaster implements GetAppUserID ,EmkitInternalInitNotifier, PermissionNotifier, Serializable {
    public static Context context;
    private String facebookToken ="";
    public static EmkitMaster emkitInitMaster;
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    private static String ticketType = "";
    private InitCore initManager;
    private IdentityCore identityManager;
    private EmvenueMaster emvenueMaster;
    private EmkitInitNotifier externalInitNotifier =  null;
    private Map<String, String> sessionUserData = new HashMap<String, String>();
    private Map<String, String> tmpProfileData = new HashMap<String, String>();
    private GeofenceClient geofencingClient= null;
    public boolean isPaciolanSignin =false;
    private boolean airshipEnabled = false;
    private String channelId = null;
    private String sessionId = null;
    private String radarKey = null;
    private RadarClient radarClient;
    private boolean jobFlag = false;
    private boolean eventlistFlag = true;
    private int refetchCount = -1;
    private Context progressContext = null;
    private AppCustomData appCustomData;
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private EmkitLiveScoreNotifier liveScoreNotifier;
    private EmkitLiveScoreSocket liveScoreSocket;
    private EmkitLiveStatsNotifier liveStatsNotifier;
    private EmkitLiveStatsSocket liveStatsSocket;
    private String messageQueuePath;
    private EmkitPermissionsNotifier permissionsNotifier;
    private SharedPreferences sharedpreferences;
    private PrepareWalletNotifier walletAPINotifier;
    private EmvenueTicketEvents lanmefenEvent = null;
    private EmvenueEvents mapPastEvent = null;

    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };

    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats stats) {
            updateStats(stats);
        }
    };

    private final EmkitTMMemberNotifier emkitTMMemberNotifier = new EmkitTMMemberNotifier() {
        @Override
        public void onMemberUpdateSuccess(TicketmasterMemberInfo info) {
            // Only a "HOST" account type, compared ignoring case, triggers
            // displayGettingScreen(true). A null type skips it, and the info is saved as JSON
            // either way.
            if (info.getTmAccountType() != null && info.getTmAccountType().equalsIgnoreCase("HOST")) {
                displayGettingScreen(true);
            }
            EmkitInitMaster instance = EmkitInitMaster.getInstance(context);
            Gson gson = new Gson();
            instance.saveTMMemberInfo(gson.toJson(info));
        }

        @Override
        public void onMemberUpdateFailure(String error) {
            // The raw error string is shown to the user as a long toast.
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Runs only inside getInstance(Context), after the static context has been assigned, because
     * performSingularOperation reads that static field rather than the constructor parameter.
     */
    private EmkitMaster(Context context) {
        // Event bus registration happens only for a non-server app, where is_server_app is "0";
        // any other value skips it.
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0"))
            performSingularOperation();

        initManager = InitConfig.buildInitCore(context);
        identityManager = IdentityConfig.buildIdentityCore(context);
        emvenueMaster = EmvenueMaster.getInstance(context);
        AndroidUtils.setMainContext(context);
    }
    private void performSingularOperation()
    {
        EmkitEventBusManager.getInstance(context).registerEventBus();
        // The isRegistered check prevents a second registration of the same application context; a
        // repeated register call on the default EventBus throws.
        if (!EventBus.getDefault().isRegistered(context.getApplicationContext())) {
            EventBus.getDefault().register(context.getApplicationContext());
        } }

    /**
     * Every call overwrites the shared static context, even when the singleton already exists, so
     * later calls to any method use the most recently passed context. The instance itself is
     * created only once.
     */
    public static EmkitMaster getInstance(Context context) {
        EmkitMaster.context = context;
        if(emkitInitMaster== null){
            emkitInitMaster =  new EmkitMaster(context);
        }
        return emkitInitMaster;
    }

    /**
     * Returns null until getInstance(Context) has been called at least once.
     */
    public static EmkitMaster getInstance() {

        return emkitInitMaster;
    }

    public void enableAirship(boolean enableAirship) {
        this.airshipEnabled = enableAirship;
    }
    /**
     *  Starts heart beat work routine.
     */

    public void startSchedulingJobs() {
        jobFlag = true;
        startInternalJobs();
    }
    /**
     *  Starts heart beat work routine, for idle case.
     */
    private void startInternalJobs()
    {
        scheduleJob();
    }



    public Context getProgressContext() {
        return progressContext;
    }

    public void setProgressContext(Context context) {
        this.progressContext = context;
    }

    private void scheduleJob()
    {
        //Auto cancel the scheduled jobs and restart fresh new scheduling
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
                .Builder(EmkitSyncJob.class, 15, TimeUnit.MINUTES)
                .addTag("EmkitSyncJob")
                .build();
        // The unique name together with REPLACE means each call cancels the previously enqueued
        // "EmkitSyncJob" work and schedules a fresh one, so calling this repeatedly never stacks
        // duplicate periodic jobs.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("EmkitSyncJob",
                ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }

    public void init(HashMap<String, Object> initData) {
        initEmvenue();
        initHeartBeat(initData);
        getApplicationData();
    }
    public EmkitDeeplinkNotifier getDeeplinkNotifier() {
        return deeplinkNotifier;
    }

    public void setDeeplinkNotifier(EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = deeplinkNotifier;
    }

    public void setXApiKey(String xApiKey) {
        AndroidUtils.setXApiKey(xApiKey);
    }

    public void setFlsSecretKey(String flsKey) {
        // The identity core is rebuilt after the key is stored, so the new core is constructed
        // with this key rather than with the one present at construction time.
        AndroidUtils.setFlsSecretKey(flsKey);
        identityManager = IdentityConfig.buildIdentityCore(context);
    }

    /**
     *  initNew SDK internally.
     *
     * @param initData HashMap <String, Object>- Contains Key:Value pairs
     *                 "deviceToken" : "xxxxxxxxxxxxxxxxxxxxxxxxx",
     *                 "notificationIcon" : R.drawable.abc
     *
     */


    public void initNew(HashMap<String, Object> initData) {
        initEmvenue();
        initHeartBeatNew(initData);
        getApplicationData();
    }

    public void signOut(SignOutListener signOutListener) {
        // When IS7 is enabled, the IS7 sign-out runs before the SDK logout starts. It does not
        // wait for that logout's result.
        if(context.getResources().getBoolean(R.bool.is7_enabled))
            identityManager.signoutWithIS7(context);
        EmkitInitMaster.getInstance(context).emKitLogOut(
                new SignOutListener() {
                    @Override
                    public void onSuccess() {
                        // The caller's success is reported only after the sign-out event has also
                        // been logged. If logging fails, the caller gets a fixed error message
                        // even though the logout itself succeeded.
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                // The listener may be null; every callback path checks it before
                                // use.
                                if (signOutListener!=null){
                                    signOutListener.onSuccess();
                                }
                            }
                            @Override
                            public void signoutFailed() {
                                if (signOutListener!=null){
                                    signOutListener.onFailure("Error signing out. Please try again later.");
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(String error) {
                        if (signOutListener!=null){
                            signOutListener.onFailure(error);
                        }
                    }
                }
        );
    }

    private void initHeartBeat(HashMap<String, Object> initData) {

        // Jobs are restarted here only if the beacon flag is "on" and startSchedulingJobs has
        // already set jobFlag. A first-time init does not start them.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {

            if (jobFlag) {
                startInternalJobs();
            }
        }
        // Declared outside the map block so that the final check below still sees false when
        // initData is null or empty.
        boolean isAnonymousUser = false;
        if (initData != null && initData.size() > 0) {
            String deviceToken =null;
            for(Map.Entry<String, Object> entry : initData.entrySet()){
                if(entry.getKey().toString().equalsIgnoreCase("deviceToken"))
                {
                    deviceToken = (String)entry.getValue();
                }
                if(entry.getKey().toString().equalsIgnoreCase("notificationIcon"))
                {
                    // The value must be an Integer and anonymous_user must be a Boolean; any other
                    // type throws ClassCastException while the map is being scanned.
                    int notficationIcon = (int) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notficationIcon);
                }
                if(entry.getKey().toString().equalsIgnoreCase("anonymous_user"))
                {
                    isAnonymousUser = (boolean) entry.getValue();
                }
            }
            // The anonymous flag is written on every non-empty init, so omitting the key resets
            // the user to non-anonymous (0).
            if(isAnonymousUser){
                EmkitInstance.getInstance(context).setAnonymousUser(1);
            }else{
                EmkitInstance.getInstance(context).setAnonymousUser(0);
            }

            if(deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            // Runs only when initData has entries. An empty or null map leaves the stored device
            // id and icon untouched and skips this start.
            EmkitInstance.getInstance(context).startEmkitWithValues();
        }

        String guid = IdentityUtility.getInstance(context).getIdentityGUID();

        // Init is skipped entirely when there is no identity GUID, no stored SDK user id and the
        // caller is not anonymous. In that case no init callback ever reaches
        // externalInitNotifier.
        if(guid != null || getSDKUserId()!= null || isAnonymousUser)
            EmkitInitMaster.getInstance(context).initEmkit(guid,this);
    }

    private void initHeartBeatNew(HashMap<String, Object> initData) {

        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {

            if (jobFlag) {
                startInternalJobs();
            }
        }
        if (initData != null && initData.size() > 0) {
            String deviceToken =null;
            boolean isAnonymousUser = false;
            for(Map.Entry<String, Object> entry : initData.entrySet()){
                if(entry.getKey().toString().equalsIgnoreCase("deviceToken"))
                {
                    deviceToken = (String)entry.getValue();
                }
                if(entry.getKey().toString().equalsIgnoreCase("notificationIcon"))
                {
                    int notficationIcon = (int) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notficationIcon);
                }
                if(entry.getKey().toString().equalsIgnoreCase("anonymous_user"))
                {
                    isAnonymousUser = (boolean) entry.getValue();
                }
            }
            if(isAnonymousUser){
                EmkitInstance.getInstance(context).setAnonymousUser(1);
            }else{
                EmkitInstance.getInstance(context).setAnonymousUser(0);
            }

            if(deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            EmkitInstance.getInstance(context).startEmkitWithValues();
        }
        // With no stored SDK user id, a full init runs with its own callback instead of this. That
        // callback can report success without running postInitFlow.
        if(getSDKUserId() == null)
        {
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    // A null or blank id after a successful init is still passed to the caller as
                    // success, but the app-user, proximity and job steps of postInitFlow are
                    // skipped.
                    if(getSDKUserId() == null || getSDKUserId().trim().isEmpty())
                    {
                        if(externalInitNotifier!=null){
                            externalInitNotifier.sdkInitSuccess(getSDKUserId());
                        }
                    }
                    else {
                        postInitFlow();
                    }
                }

                @Override
                public void emkitInitFailure() {
                    if(externalInitNotifier!=null){
                        externalInitNotifier.sdkInitFailure();
                    }
                }
            });
        }else{
            // With a stored user id, init is repeated only when getLastInitDiff returns more than
            // 24. In that case this class is the callback, so postInitFlow runs through
            // emkitInitSuccess.
            long diff = EmkitUtility.getInstance(context).getLastInitDiff(initManager.getInitReceivedTime());
            if(diff>24){
                EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),this);
            }else if(externalInitNotifier!=null){
                externalInitNotifier.sdkInitSuccess(getSDKUserId());
            }
        }



    }

    private void startGimbalRoutine(){
        if(initManager!=null){
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData response) {
                    if(response!=null){
                        ProximityServices data  = response.getProximityServices();
                        // Gimbal scanning starts only when the server sends gimbalBle "1". The
                        // receiver is registered before the START config is posted so the event
                        // has a subscriber.
                        if(data!=null && data.getGimbalBle()!=null && data.getGimbalBle().equalsIgnoreCase("1")){
                            if (!EventBus.getDefault().isRegistered(context.getApplicationContext())) {
                                EventBus.getDefault().register(context.getApplicationContext());
                            }
                            GimbalProximityConfig proximityConfig = new GimbalProximityConfig();
                            proximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
                            EventBus.getDefault().post(proximityConfig);
                        }
                    }
                }
                @Override
                public void onFailure(String error) {
                }
            });
        }
    }

    public void initSDK(HashMap<String, Object> initData, EmkitInitNotifier initNotifier) {
        this.externalInitNotifier=initNotifier;
        // This writes into the caller's map and forces the anonymous path, so initHeartBeatNew
        // always marks the user anonymous, whatever value the caller passed.
        initData.put("anonymous_user", true);
        initNew(initData);
    }

    public void getSDKPermissions(SDKPermissionsNotifier permissionsNotifier) {
        // Server apps (is_server_app other than "0") always report success without checking
        // location access.
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            if (AndroidPermissions.hasFullAccessToLocations()) {
                permissionsNotifier.onSuccess();
            } else {
                permissionsNotifier.onFailure();
            }
        }else {
            permissionsNotifier.onSuccess();
        }
    }

    /**
     *  Call the initEmkit method
     *
     * @param initData HashMap <String, Object>- Contains Key:Value pairs
     *                 "deviceToken" : "xxxxxxxxxxxxxxxxxxxxxxxxx",
     *                 "notificationIcon" : R.drawable.abc
     *
     * @param initNotifier EmkitInitNotifier*
     *
     */

    public void init(HashMap<String, Object> initData, EmkitInitNotifier initNotifier) {
        // The notifier must be stored before init runs, because the init callbacks read
        // externalInitNotifier.
        this.externalInitNotifier=initNotifier;
        init(initData);
    }

    /**
     *
     *  Update initEmkit Values
     * @param initData HashMap <String, Object>- Contains Key:Value pairs
     *
     */

    public void updateInitValues(HashMap<String, Object> initData) {
        if (initData != null && initData.size() > 0) {
            String deviceToken =null;
            int notficationIcon = -1;
            for(Map.Entry<String, Object> entry : initData.entrySet()){
                if(entry.getKey().toString().equalsIgnoreCase("deviceToken"))
                {
                    deviceToken = (String)entry.getValue();
                }
                if(entry.getKey().toString().equalsIgnoreCase("notificationIcon"))
                {
                    notficationIcon = (int) entry.getValue();
                }
            }
            // Both values are written even when their keys are absent, so a missing key stores a
            // null token or an icon of -1.
            EmkitInstance.getInstance(context).deviceId(deviceToken);
            EmkitInstance.getInstance(context).setNotificationIcon(notficationIcon);
        }

        // Passing a null map with no-op callbacks pushes the updated values to the server without
        // changing user fields; the result is ignored.
        updateUserInfo(null, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String data) {

            }

            @Override
            public void onUpdateUserError() {

            }
        });
    }

    public void updateUserInfo(Map<String, String> updateMap,EmkitUpdateUserNotifier userNotifier) {
        // The static context stays null only if getInstance(Context) was never called; in that
        // case the notifier gets an error instead of a crash.
        if(context== null)
        {
            if(userNotifier!=null){
                userNotifier.onUpdateUserError();
            }

        }else {
            EmkitInitMaster.getInstance(context).updateUserInfo(emvenueMaster.getAppUserId(), updateMap,userNotifier);
        }
    }

    public void getUserInfo(UserDetailsNotifier userNotifier) {

        // User details are requested only once an SDK user id is stored; otherwise the failure
        // callback fires immediately.
        if(getSDKUserId() != null){
            EmkitInitMaster.getInstance(context).getUserDetails(userNotifier);
        }else{
            userNotifier.onUserDetailsFailure();
        }
    }

    public List<VzSightedPlace> getSightedPlaces() {

        return ProximityMaster.getInstance(context).getSightedPlaces();
    }

    public void enableNotifications(boolean value) {

        // The boolean is sent as the string "1" or "0".
        EmkitInitMaster.getInstance(context).setNotificationFlag(value?"1":"0");
    }

    public void getNotificationCategories(NotificationCategoriesNotifier categoriesNotifier) {

        // Categories are refused while Airship is enabled; setting them is not guarded the same
        // way.
        if (airshipEnabled) {
            categoriesNotifier.onFailure("Not available when using Airship");
        } else {

            EmkitInitMaster.getInstance(context).getNotificationCategories(categoriesNotifier);
        }
    }

    public void setNotificationCategories(List<NotificationCategory> categoryArrayList, NotificationCatNotifier catNotifier) {
        EmkitInitMaster.getInstance(context).setNotificationCategories(categoryArrayList,catNotifier);
    }

    public String getSDKUserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    //Internal Interface Call:
    @Override
    public void emkitInitSuccess() {
        postInitFlow();
    }

    public void postInitFlow() {
        // The caller hears of success before the app user is created. createAppUser finishes
        // asynchronously through getAppUserIDSuccess or getAppUserIDFailure.
        if(externalInitNotifier!=null){
            externalInitNotifier.sdkInitSuccess(getSDKUserId());
        }
        createAppUser(EmkitMaster.context, EmkitInstance.getInstance(context).getDeviceId(), sessionUserData);
        if (EmkitMaster.context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            if (EmkitMaster.context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
                ProximityMaster.getInstance(EmkitMaster.context).init();
            }

        }
        // Gimbal and the periodic jobs start only in a non-server app. startSchedulingJobs also
        // sets jobFlag, so later inits restart the jobs.
        if(EmkitMaster.context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            startGimbalRoutine();
            startSchedulingJobs();
        }
    }

    @Override
    public void emkitInitFailure() {
        if(externalInitNotifier!=null){
            externalInitNotifier.sdkInitFailure();
        }
    }

    /**
     *Clear the saved state of emkit package(user id) and clear ticket data
     */

    public void logoutFromSDK(LogoutNotifier logoutNotifier) {
        Logger.t("User Logout", "Login current user out");
        String errorMessage = "";
        String errorCode = "";
        try {
            //set Flag to default
            clearEmkitInitFlag(true);
            EmkitInstance.getInstance(context).setAnonymousUser(0);
            //clear internal shar prefs
            InitV2Utility.getInstance(context).clearEmp2UserId();
            identityManager.clearVzUserProfile();
            emvenueMaster.clearAppUserId();
            emvenueMaster.setVenueAllEventList(null);
            emvenueMaster.setVenueEventList(null);
            emvenueMaster.setTagIdResponse(null);
            EmVenue.emvenueEvents = null;
            EmVenue.emvenueEventsDate = null;
            EmVenue.emExternalEventID =null;
            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                //Clear wallet details
                VenueWalletManager.getInstance(context).clearCacheCardData();
                EmvenueMobileOrderMaster.Companion.getInstance(context).clearMobileOrderingPreferences();
                clearMobileOrderingData();
            }
            //clear generic shar prefs
            SharedPreferences sharedPreference = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putString("tm_logout", "1");
            editor.putString("sg_logout", "1");
            // Storing null for a key removes that key from the preferences.
            editor.putString("patronInfo", null);
            clearTicketsData();
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "" + 0);
            editor.apply();
            // Success is reported before the mParticle logout is logged.
            logoutNotifier.onSuccess("");
            MPArticleLogger.logIdentityLogout();
        } catch (Exception e) {
            // Any exception during clearing reports code 200 with empty error code and message.
            // Clearing steps that ran before the exception stay cleared.
            logoutNotifier.onFailure(200, errorCode, errorMessage);
        }
    }

    private void clearMobileOrderingData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears every key in the mobile-ordering preference file, not only the order entries.
        editor.clear();
        editor.apply();
    }

    private void clearEmkitInitFlag(boolean flag) {
        // Nothing is cleared when flag is false.
        if (flag) {
            SharedPreferences sharedPreference = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putBoolean("emkitInit", false);
            editor.apply();
        }
    }

    /**
     * createAppUser API call is done to create a unique appUserId or to get the corresponding appUserId
     *
     * @param context    the context *
     * @param pushToken  the push token *
     * @param userAttributesMap  Key-value pairs which define the attributes of the END_USER. *
     */

    private void createAppUser(Context context, String pushToken, Map<String, String> userAttributesMap) {
        // This also overwrites the shared static context used by every other method.
        EmkitMaster.context = context;
        Log.i("ContentValues", "createAppUser");
        // Passes this as the callback, so the result arrives in getAppUserIDSuccess or
        // getAppUserIDFailure.
        EmvenueMaster.getInstance(EmkitMaster.context).createAppUser(pushToken, userAttributesMap, this);
    }

    @Override
    public void getAppUserIDSuccess(String appUserId) {
        Log.i("ContentValues", "getAppUserIDSuccess");
        // Menu caching starts on both success and failure, so menus load even without an app user
        // id.
        emvenueMaster.initMenuCaching(geteMVenueMenuParams());
        EmkitInitMaster.getInstance(context).updateUserInfo(appUserId, IdentityUtility.getInstance(context).getIdentityGUID());
        // The Paciolan flag is one-shot. It is cleared before sendDeviceInfo, so device info is
        // sent only once per sign-in.
        if (isPaciolanSignin) {
            isPaciolanSignin = false;
            sendDeviceInfo();
        }
    }

    @Override
    public void getAppUserIDFailure() {
        emvenueMaster.initMenuCaching(geteMVenueMenuParams());
    }

}
