/*
 * Exposes the SDK through one lazily built instance. That instance wraps the init, identity and
 * venue cores and forwards calls to the wallet, ticketing, maps, proximity, live score, inbox and
 * deep link managers. Almost every operation is asynchronous and answers through notifier
 * callbacks, either the caller's own or inline ones that chain one step into the next. The static
 * context is shared by all methods and is replaced on each getInstance(Context) call, so that call
 * must come first. Startup runs init or initNew, which feed EmkitInitMaster, and its success ends
 * in postInitFlow, which creates the venue app user and, when the resource flags allow, starts
 * proximity and schedules the periodic sync job; most sign-in methods reach the same point through
 * logSignInEvent. Fields such as the matched event, the event list flag, the live sockets and the
 * stored notifiers carry state from one call to the next and steer later branches.
 */
package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.alnovex.axs.VzAxsManager;
import com.alnovex.axs.notifiers.AXSSignInNotifier;
import com.alnovex.cardsmanager.CardListActivity;
import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmViewType;
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSignInNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmviewDisplayNotifier;
import com.alnovex.emkitmanager.emkit.holder.ExternalLoginNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.holder.AxsAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.AxsSignInLinkNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emkitmanager.holder.SGAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.SeatGeekLinkNotifier;
import com.alnovex.emkitmanager.holder.TicketMasterAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.VzRadarNotifier;
import com.alnovex.emkitmanager.utils.DeepLinks;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitEventBusManager;
import com.alnovex.emkitmanager.utils.EmkitForegroundMaster;
import com.alnovex.emkitmanager.utils.EmkitProgressActivity;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.EmkitGeoMaster;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.SightingCoordinator;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.ignite.IgniteAuthorizeListener;
import com.alnovex.emvenue.ignite.IgniteManager;
import com.alnovex.emvenue.ignite.IgniteMemberInfoListener;
import com.alnovex.emvenue.ignite.IgniteSignInListener;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.model.GameStatus;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmWebViewFragment;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitHandleActionNotifier;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.TpSiginNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.holder.VzDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitError;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.seatgeek.VzSeatGeekManager;
import com.alnovex.seatgeek.model.VzSeatGeekUser;
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.DeleteAccountNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.alnovex.venueidentity.holder.TMSignUpNotifier;
import com.alnovex.venueidentity.holder.UserInfoNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentityLoginType;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.IdentityTMSignUpData;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.UpdateUserObject;
import com.alnovex.venueidentity.model.UserInfo;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.LoyaltyPartnerId;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.dranotix.authenticationsdk.TMMemberInfo;
import com.google.gson.Gson;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.analytics.model.UserEvent;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.InterfaceLocationObserver;
import com.lanmefen.utils.android.geofence.PlacesObserver;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.android.geofence.VzRadarEvent;
import com.lanmefen.utils.android.geofence.VzRadarEventType;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;
import com.lanmefen.utils.utils.VzCalendar;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;

/**
 * This class is all in one solution for Emp2Kit
 */
public class EmkitMaster implements GetAppUserID ,EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    /**
     * Static and shared by every instance method and by the static getPlaceUpdateNotifier.
     * getInstance(Context) and createAppUser overwrite it, so the context from the latest such
     * call is the one every later call uses. Until the first getInstance(Context) it is null, and
     * any method that reaches it throws a NullPointerException.
     */
    public static Context context;
    /**
     * Holds the token from the most recent loginWithFacebook call, which hands it straight to the
     * identity core. It starts as an empty string and nothing here clears it.
     */
    private String facebookToken ="";
    /**
     * The one instance, built by the first getInstance(Context) call and returned unchanged
     * afterwards. The no-argument getInstance returns this field as it is, so it yields null until
     * a context has been supplied once.
     */
    public static EmkitMaster emkitInitMaster;
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    private static String ticketType = "";
    /**
     * Built once in the constructor. It supplies application info, sends device info and gives the
     * time the last init was received, which initHeartBeatNew uses to decide whether to init
     * again.
     */
    private InitCore initManager;
    /**
     * Built in the constructor and rebuilt by setFlsSecretKey, so identity calls made after a key
     * change go through a core created with the new key. getUserProfile builds its own core
     * instead of using this one.
     */
    private IdentityCore identityManager;
    private EmvenueMaster emvenueMaster;
    /**
     * The caller's init callback. Both init(map, notifier) and initSDK set it, and
     * logSignedOutEvent clears it. Every path that reports to it checks for null first, because
     * init(map) and initNew may run without one.
     */
    private EmkitInitNotifier externalInitNotifier =  null;
    /**
     * Passed as the user attributes of createAppUser from postInitFlow. Nothing in this class adds
     * entries, so that call sends an empty map.
     */
    private Map<String, String> sessionUserData = new HashMap<String, String>();
    /**
     * Collects the extra claim data given to the four-argument logSignInEvent. After a successful
     * init, that overload also writes the identity GUID, app version and ad fields into it. It is
     * never cleared, so entries from earlier sign-ins stay until a later value under the same key
     * replaces them.
     */
    private Map<String, String> tmpProfileData = new HashMap<String, String>();
    /**
     * Created lazily by whichever of startProximity, addProximityObserver or
     * removeProximityObserver runs first. Observers added before proximity starts therefore sit on
     * the same client that later registers the geofences.
     */
    private GeofenceClient geofencingClient= null;
    /**
     * Public flag. When it is true, the next getAppUserIDSuccess resets it to false and sends
     * device info once.
     */
    public boolean isPaciolanSignin =false;
    /**
     * Set by enableAirship. While it is true, notification category reads and the unread count and
     * delete inbox calls fail at once, and sendDeviceInfo sends nothing.
     */
    private boolean airshipEnabled = false;
    /**
     * Saved by setRadarAirship so that a radar client created later in startProximity still
     * receives both values. startProximity forwards them only when both are non-empty.
     */
    private String channelId = null;
    private String sessionId = null;
    /**
     * Key supplied through setRadarKey. startProximity replaces a null or empty value with the
     * radar_key string resource, then starts radar only if the resulting key is not blank.
     */
    private String radarKey = null;
    /**
     * Exists only after startProximity ran with a non-blank key. Every other use checks for null,
     * so the tracking interval switches, the user id updates and the Airship forwarding do nothing
     * without it, and getUserGeofence answers with a zero location.
     */
    private RadarClient radarClient;
    /**
     * Set true by startSchedulingJobs. initHeartBeat and initHeartBeatNew reschedule the sync job
     * only when this flag is true and beacon services are on, so those init steps only renew a job
     * that was requested before.
     */
    private boolean jobFlag = false;
    /**
     * Guards the event list fetch in displayeMVenueView. The fetch callbacks set it false before
     * calling that method again, so the second pass uses whatever was cached instead of fetching
     * again. The method sets it back to true once it gets past the fetch step.
     */
    private boolean eventlistFlag = true;
    private int refetchCount = -1;
    /**
     * Context of the screen that shows progress, stored through setProgressContext.
     * processWalletFromTmWeb casts it to Activity on init success and to EmkitProgressActivity on
     * failure, so by then it must hold such an activity.
     */
    private Context progressContext = null;
    /**
     * Last value passed to setAppCustomData. displayeMVenueView sets it from the eMExternalEventID
     * parameter when the wallet module is present.
     */
    private AppCustomData appCustomData;
    /**
     * Read by unAuthorizedError, which reports to it in preference to walletAPINotifier.
     * handleDeepLink, both callWalletAPI forms, handleOicLink and handleNativeWebSsoLink set it to
     * null, so an unauthorized error after those calls goes to the wallet notifier or nowhere.
     */
    private EmkitDeeplinkNotifier deeplinkNotifier;
    /**
     * Notifier and socket of the latest getLiveScore call. Each call replaces both, and
     * updateScore reports to whichever notifier is current.
     */
    private EmkitLiveScoreNotifier liveScoreNotifier;
    private EmkitLiveScoreSocket liveScoreSocket;
    /**
     * The same pair for live stats, used by getLiveStats and updateStats.
     */
    private EmkitLiveStatsNotifier liveStatsNotifier;
    private EmkitLiveStatsSocket liveStatsSocket;
    /**
     * Topic path of the latest live score or live stats response. Both flows write this one field,
     * so whichever response arrives last decides its value.
     */
    private String messageQueuePath;
    /**
     * Target of onPermissionSuccess and onPermissionFailure. Both do nothing while it is null.
     */
    private EmkitPermissionsNotifier permissionsNotifier;
    private SharedPreferences sharedpreferences;
    /**
     * Set by callWalletAPI(notifier) and cleared by the no-argument callWalletAPI.
     * unAuthorizedError reports LOYALTY_USER_NOT_SIGNEDIN to it only when deeplinkNotifier is
     * null.
     */
    private PrepareWalletNotifier walletAPINotifier;
    /**
     * Event cached by isEmVenueEvent when an id matches. displayEmView and displayeMVenueView
     * reset it to null first, so the wallet and transport config they read comes from a lookup
     * made during the same call.
     */
    private EmvenueTicketEvents lanmefenEvent = null;
    /**
     * Event found by getEventByExternalEventId for the map view. It outlives the call, so the map
     * branch of displayeMVenueView can open directly when this event's external id 1 equals the
     * requested id, and isEmVenueLookUpEvent checks against it.
     */
    private EmvenueEvents mapPastEvent = null;
    /**
     * Callback given to the live score socket; each pushed score goes through updateScore.
     */
    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };
    /**
     * Callback given to the live stats socket; each pushed update goes through updateStats.
     */
    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats stats) {
            updateStats(stats);
        }
    };
    /**
     * Given to invokeTicketMaster by two of the openTicketMaster overloads. A member update opens
     * the access page when the account type is HOST, ignoring case. Every successful update is
     * then saved as JSON through EmkitInitMaster, and the wallet branch of displayeMVenueView
     * later reads that JSON back.
     */
    private final EmkitTMMemberNotifier emkitTMMemberNotifier = new EmkitTMMemberNotifier() {
        @Override
        public void onMemberUpdateSuccess(TicketmasterMemberInfo info) {
            if (info.getTmAccountType() != null && info.getTmAccountType().equalsIgnoreCase("HOST")) {
                displayGettingScreen(true);
            }
            EmkitInitMaster instance = EmkitInitMaster.getInstance(context);
            Gson gson = new Gson();
            instance.saveTMMemberInfo(gson.toJson(info));
        }

        @Override
        public void onMemberUpdateFailure(String error) {
            // A failure only shows the error text as a long toast on the shared context; nothing
            // is saved.
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Private, so instances come only from getInstance, which sets the static context that
     * performSingularOperation reads before this constructor runs. Event bus setup runs only when
     * the is_server_app string is "0", ignoring case. The three cores and the AndroidUtils main
     * context are set in every case.
     */
    private EmkitMaster(Context context) {
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0"))
            performSingularOperation();

        initManager = InitConfig.buildInitCore(context);
        identityManager = IdentityConfig.buildIdentityCore(context);
        emvenueMaster = EmvenueMaster.getInstance(context);
        AndroidUtils.setMainContext(context);
    }
    private void performSingularOperation()
    {
        // Registers the SDK's own bus first, then the application context as a subscriber of the
        // default EventBus. The isRegistered check matters because EventBus throws when the same
        // subscriber registers twice, and startGimbalRoutine registers that same object.
        EmkitEventBusManager.getInstance(context).registerEventBus();
        if (!EventBus.getDefault().isRegistered(context.getApplicationContext())) {
            EventBus.getDefault().register(context.getApplicationContext());
        } }

    public static EmkitMaster getInstance(Context context) {
        // Runs on every call, before the null check, so even callers that receive the existing
        // instance replace the shared context.
        EmkitMaster.context = context;
        // The constructor runs only for the first call that finds the field null; later calls
        // reuse that instance.
        if(emkitInitMaster== null){
            emkitInitMaster =  new EmkitMaster(context);
        }
        return emkitInitMaster;
    }

    public static EmkitMaster getInstance() {

        // Returns null until getInstance(Context) has run once. handleMessageAction uses this
        // form.
        return emkitInitMaster;
    }

    public void enableAirship(boolean enableAirship) {
        // Only stores the flag. It does not undo device info already sent or categories already
        // fetched.
        this.airshipEnabled = enableAirship;
    }
    /**
     *  Starts heart beat work routine.
     */

    public void startSchedulingJobs() {
        // The flag is set before scheduling so that later runs of initHeartBeat and
        // initHeartBeatNew know jobs were requested and renew them. postInitFlow calls this method
        // for apps whose is_server_app string is "0".
        jobFlag = true;
        startInternalJobs();
    }
    /**
     *  Starts heart beat work routine, for idle case.
     */
    private void startInternalJobs()
    {
        // Single scheduling path, used both by startSchedulingJobs and by the init steps when
        // jobFlag is already set.
        scheduleJob();
    }



    public Context getProgressContext() {
        return progressContext;
    }

    public void setProgressContext(Context context) {
        this.progressContext = context;
    }

    /**
     * Builds a periodic request for EmkitSyncJob every 15 minutes, which is the shortest period
     * WorkManager accepts for periodic work.
     */
    private void scheduleJob()
    {
        //Auto cancel the scheduled jobs and restart fresh new scheduling
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
                .Builder(EmkitSyncJob.class, 15, TimeUnit.MINUTES)
                .addTag("EmkitSyncJob")
                .build();
        // REPLACE acts on earlier work with the same unique name; the tag only labels the work.
        // Because each call replaces the queued request, frequent calls keep restarting the period
        // from the moment of the call.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("EmkitSyncJob",
                ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }

    /**
     * Legacy init path. initEmvenue does nothing, initHeartBeat stores the values and may start
     * EmkitInitMaster with this object as its callback, and getApplicationData only requests
     * application info. Completion reaches the caller only if externalInitNotifier was set
     * beforehand.
     */
    public void init(HashMap<String, Object> initData) {
        initEmvenue();
        initHeartBeat(initData);
        getApplicationData();
    }
    public EmkitDeeplinkNotifier getDeeplinkNotifier() {
        return deeplinkNotifier;
    }

    /**
     * Stored so that unAuthorizedError can report to it; several flows reset it to null before
     * they start.
     */
    public void setDeeplinkNotifier(EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = deeplinkNotifier;
    }

    public void setXApiKey(String xApiKey) {
        // Passes the key straight to AndroidUtils; it is not kept in this class.
        AndroidUtils.setXApiKey(xApiKey);
    }

    public void setFlsSecretKey(String flsKey) {
        // The key is stored before the identity core is rebuilt, so the new core is created after
        // the key is in place.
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
        // Newer init path. It differs from init(map) only in initHeartBeatNew, which uses the
        // stored SDK user id and the time since the last init to decide whether EmkitInitMaster
        // must run again.
        initEmvenue();
        initHeartBeatNew(initData);
        getApplicationData();
    }

    public void signOut(SignOutListener signOutListener) {
        // When the is7_enabled boolean resource is true, the IS7 sign-out starts first and is not
        // awaited. After EmkitInitMaster logs out, logSignedOutEvent clears the local identity,
        // wallet and ticket state. A signoutFailed from that step reaches the caller with a fixed
        // message, while an EmkitInitMaster failure passes its own error text through.
        if(context.getResources().getBoolean(R.bool.is7_enabled))
            identityManager.signoutWithIS7(context);
        EmkitInitMaster.getInstance(context).emKitLogOut(
                new SignOutListener() {
                    @Override
                    public void onSuccess() {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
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

    /**
     * Handles init(map). It may reschedule the sync job, copies the known keys of initData into
     * EmkitInstance, and starts EmkitInitMaster with this object as callback, so success ends in
     * postInitFlow and failure in emkitInitFailure.
     */
    private void initHeartBeat(HashMap<String, Object> initData) {

        // Rescheduling needs both the emkit_beacon_services_flag resource to read "on" and an
        // earlier startSchedulingJobs call.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {

            if (jobFlag) {
                startInternalJobs();
            }
        }
        // Declared outside the map block because the init check at the end reads it too. With a
        // null or empty map it stays false.
        boolean isAnonymousUser = false;
        if (initData != null && initData.size() > 0) {
            String deviceToken =null;
            // Keys are matched ignoring case, so DeviceToken also works; unknown keys are skipped.
            for(Map.Entry<String, Object> entry : initData.entrySet()){
                if(entry.getKey().toString().equalsIgnoreCase("deviceToken"))
                {
                    // Values are cast without checks. A non-String token, a non-Integer icon or a
                    // non-Boolean anonymous flag throws ClassCastException, and a null icon or
                    // flag throws NullPointerException when it is unboxed.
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
            // Written for every non-empty map, so a map without anonymous_user marks the user as
            // not anonymous.
            if(isAnonymousUser){
                EmkitInstance.getInstance(context).setAnonymousUser(1);
            }else{
                EmkitInstance.getInstance(context).setAnonymousUser(0);
            }

            // A missing token leaves the stored device id as it was.
            if(deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            // Runs only when a non-empty map was given; a null or empty map skips every
            // EmkitInstance update above.
            EmkitInstance.getInstance(context).startEmkitWithValues();
        }

        String guid = IdentityUtility.getInstance(context).getIdentityGUID();

        // Init runs when any one of three things holds: an identity GUID is stored, an SDK user id
        // is stored, or the map marked the user anonymous. For example, a fresh install with no
        // GUID, no user id and no anonymous flag does not init at all, and no callback is
        // reported.
        if(guid != null || getSDKUserId()!= null || isAnonymousUser)
            EmkitInitMaster.getInstance(context).initEmkit(guid,this);
    }

    /**
     * Uses the same key handling as initHeartBeat, but here the stored SDK user id decides.
     * Without one, it inits with its own callback. With one, it inits again only when the last
     * init is older than the threshold; otherwise it reports success straight away.
     */
    private void initHeartBeatNew(HashMap<String, Object> initData) {

        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {

            if (jobFlag) {
                startInternalJobs();
            }
        }
        if (initData != null && initData.size() > 0) {
            String deviceToken =null;
            // Unlike in initHeartBeat, this flag is local to the map block and plays no part in
            // the init decision below.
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
        // With no stored SDK user id, init runs with the identity GUID, which may be null for an
        // anonymous start.
        if(getSDKUserId() == null)
        {
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    // If init succeeded but still produced no SDK user id, or only a blank one,
                    // the caller is told success with that value and postInitFlow is skipped, so
                    // no app user, proximity or job starts. Otherwise postInitFlow reports success
                    // itself and starts them.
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
            // getLastInitDiff measures from the stored time the last init was received; its result
            // is compared with 24 in whatever unit that method returns.
            long diff = EmkitUtility.getInstance(context).getLastInitDiff(initManager.getInitReceivedTime());
            // Only a difference above 24 starts a fresh init, with this object as callback, so it
            // ends in postInitFlow. At 24 or below, for example 24 or 3, the caller just gets
            // sdkInitSuccess with the stored id and postInitFlow does not run.
            if(diff>24){
                EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),this);
            }else if(externalInitNotifier!=null){
                externalInitNotifier.sdkInitSuccess(getSDKUserId());
            }
        }



    }

    /**
     * Asks the init core for application data and starts beacon proximity only when its proximity
     * services report gimbalBle as "1", ignoring case. The start is requested by posting a
     * GimbalProximityConfig in START mode on the default EventBus, which is why the application
     * context is registered as a subscriber first. A failed or null response starts nothing.
     */
    private void startGimbalRoutine(){
        if(initManager!=null){
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData response) {
                    if(response!=null){
                        ProximityServices data  = response.getProximityServices();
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
        // The callback is stored before starting so that the success or failure from
        // initHeartBeatNew can reach it.
        this.externalInitNotifier=initNotifier;
        // Writes into the caller's own map, so this path always runs as anonymous and the caller's
        // map gains the key. A null map throws NullPointerException here.
        initData.put("anonymous_user", true);
        initNew(initData);
    }

    public void getSDKPermissions(SDKPermissionsNotifier permissionsNotifier) {
        // Only non-server apps, whose is_server_app string is "0", are checked for full location
        // access; a server app always gets onSuccess. finalNexusStep runs postInitFlow after
        // either answer, so a failure here does not stop sign-in.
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
        // The callback must be stored before init(map) so that emkitInitSuccess and
        // emkitInitFailure can report to it.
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
        // Unlike the init paths, this only refreshes the device token and notification icon; it
        // never touches the anonymous flag or calls startEmkitWithValues.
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
                    // A non-Integer icon value throws ClassCastException.
                    notficationIcon = (int) entry.getValue();
                }
            }
            // The token is written only when present; the icon is written even when its key is
            // absent, so a missing key stores an icon of -1.
            if (deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            EmkitInstance.getInstance(context).setNotificationIcon(notficationIcon);
        }

        // Always runs, even for a null or empty map, and passes a null update map; both outcomes
        // are ignored.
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
        // A null static context means getInstance(Context) never ran, so the notifier gets
        // onUpdateUserError and no request is made.
        if(context== null)
        {
            if(userNotifier!=null){
                userNotifier.onUpdateUserError();
            }

        }else {
            // The update is keyed by the venue app user id that createAppUser established; a null
            // updateMap is passed through as it is.
            EmkitInitMaster.getInstance(context).updateUserInfo(emvenueMaster.getAppUserId(), updateMap,userNotifier);
        }
    }

    public void getUserInfo(UserDetailsNotifier userNotifier) {

        // Without an SDK user id there is no user to fetch, so the failure is reported at once and
        // no request is made.
        if(getSDKUserId() != null){
            EmkitInitMaster.getInstance(context).getUserDetails(userNotifier);
        }else{
            userNotifier.onUserDetailsFailure();
        }
    }

    public List<VzSightedPlace> getSightedPlaces() {

        // Returns whatever ProximityMaster holds, which may be null; geteMVenueMenuParams and
        // getVenueSightedPlaces both handle that case.
        return ProximityMaster.getInstance(context).getSightedPlaces();
    }

    public void enableNotifications(boolean value) {

        // The flag is stored as the string "1" for true and "0" for false.
        EmkitInitMaster.getInstance(context).setNotificationFlag(value?"1":"0");
    }

    public void getNotificationCategories(NotificationCategoriesNotifier categoriesNotifier) {

        // While airshipEnabled is set, categories are not fetched and the caller gets a fixed
        // failure text instead.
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
        // The SDK user id lives in InitV2Utility storage; logoutFromSDK clears it through
        // clearEmp2UserId.
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    //Internal Interface Call:
    @Override
    public void emkitInitSuccess() {
        // Callback for the EmkitInitMaster runs started with this object: the one from
        // initHeartBeat, and the one from initHeartBeatNew when the last init is old.
        postInitFlow();
    }

    public void postInitFlow() {
        // Shared tail of a successful init. It reports success to the caller, asks the venue side
        // for an app user, initializes ProximityMaster when beacon services are on, and for
        // non-server apps starts the beacon routine and the periodic sync job. Calling it again
        // repeats each step, and the scheduling step replaces the queued job rather than adding
        // one.
        if(externalInitNotifier!=null){
            externalInitNotifier.sdkInitSuccess(getSDKUserId());
        }
        // createAppUser answers through getAppUserIDSuccess or getAppUserIDFailure, and both of
        // them start menu caching.
        createAppUser(EmkitMaster.context, EmkitInstance.getInstance(context).getDeviceId(), sessionUserData);
        if (EmkitMaster.context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            if (EmkitMaster.context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
                ProximityMaster.getInstance(EmkitMaster.context).init();
            }

        }
        // Server apps, whose is_server_app string is not "0", skip the beacon routine and the
        // background job.
        if(EmkitMaster.context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            startGimbalRoutine();
            startSchedulingJobs();
        }
    }

    @Override
    public void emkitInitFailure() {
        // Reported only when a caller supplied a notifier; otherwise the failure is silent.
        if(externalInitNotifier!=null){
            externalInitNotifier.sdkInitFailure();
        }
    }

    /**
     *Clear the saved state of emkit package(user id) and clear ticket data
     */

    public void logoutFromSDK(LogoutNotifier logoutNotifier) {
        // Clears local session state in a fixed order: the init flag and anonymous mark, the SDK
        // user id, the identity profile, the venue app user id and the cached event lists, the
        // identity information, then wallet and mobile ordering data when the wallet module
        // exists, and finally the flags in the emkit_info preferences. The tm_logout and sg_logout
        // flags are left at "1" for other code to read.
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
            // The static caches on EmVenue are cleared so that displayeMVenueView fetches the
            // event list again for the next user.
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
            // putString with null removes patronInfo, and the purchase order number and timestamp
            // are reset to "" and "0"; none of these edits is written until apply runs.
            editor.putString("patronInfo", null);
            clearTicketsData();
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "" + 0);
            editor.apply();
            // Success is reported before the analytics logout event is logged. An exception from
            // any earlier step skips both and lands in the catch below.
            logoutNotifier.onSuccess("");
            MPArticleLogger.logIdentityLogout();
        } catch (Exception e) {
            logoutNotifier.onFailure(200, errorCode, errorMessage);
        }
    }

    private void clearMobileOrderingData() {
        // Empties the whole mobile ordering preferences file, not only selected keys.
        SharedPreferences sharedPreferences = context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    private void clearEmkitInitFlag(boolean flag) {
        // Writes emkitInit false only when flag is true. logoutFromSDK always passes true, while
        // logSignInEvent passes true only when the device was marked anonymous, so a device
        // already signed in keeps its flag when it signs in again.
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
        // Also overwrites the static context, so the context passed here becomes the one every
        // later call uses. The push token is the stored device id, and this object receives the
        // answer as the GetAppUserID callback.
        EmkitMaster.context = context;
        Log.i("ContentValues", "createAppUser");
        EmvenueMaster.getInstance(EmkitMaster.context).createAppUser(pushToken, userAttributesMap, this);
    }

    @Override
    public void getAppUserIDSuccess(String appUserId) {
        // After the venue side returns an app user id, this starts menu caching with the user's
        // places and links the app user id to the identity GUID through EmkitInitMaster. It sends
        // device info once only when isPaciolanSignin is set.
        Log.i("ContentValues", "getAppUserIDSuccess");
        emvenueMaster.initMenuCaching(geteMVenueMenuParams());
        EmkitInitMaster.getInstance(context).updateUserInfo(appUserId, IdentityUtility.getInstance(context).getIdentityGUID());
        if (isPaciolanSignin) {
            isPaciolanSignin = false;
            sendDeviceInfo();
        }
    }

    @Override
    public void getAppUserIDFailure() {
        // Menu caching still starts without an app user id; geteMVenueMenuParams then sends
        // "anonymous" as the id.
        emvenueMaster.initMenuCaching(geteMVenueMenuParams());
    }


	/**
	 * Builds the user part of menu requests: the names of the currently sighted places and the app
	 * user id, or "anonymous" when there is none. For example, places named A and B with no app
	 * user id give two place entries and appUserId anonymous, and a null place list gives an empty
	 * list.
	 */
	private MenuJsonData geteMVenueMenuParams() {
		MenuJsonData jsonObject = new MenuJsonData();
		ArrayList<UserCurrentPlaces> arrayList = new ArrayList<UserCurrentPlaces>();
		List<VzSightedPlace> listsightedPlaces = getSightedPlaces();

		if (listsightedPlaces != null) {
			for (int j = 0; j < listsightedPlaces.size(); j++) {
				UserCurrentPlaces data = new UserCurrentPlaces();
				data.setPlaceName(listsightedPlaces.get(j).getName());
				arrayList.add(data);
			}
		}
		String appUserId = emvenueMaster.getAppUserId();
		if (appUserId == null || appUserId.length() == 0) {
			appUserId = "anonymous";
		}
		jsonObject.setAppUserId(appUserId);
		jsonObject.setUserCurrentPlaces(arrayList);
		return jsonObject;
	}

	public void getSearchResults(String searchString, int offset, int limit, EmkitSearchNotifier searchResultNotifier) {
		// Smart search is always off. The categories and API key come from string resources, and
		// offset and limit are passed through for paging.
		String usersmartSearch = "false";//default send false
		String smartSearchCategories = context.getString(R.string.emkit_search_categories);
		String apiKey = context.getString(R.string.emkitAPIKey);
		EmkitApiService emkitApiService = new EmkitApiService(context);
		emkitApiService.getSearchResult(smartSearchCategories, usersmartSearch, apiKey, searchString, offset, limit, searchResultNotifier);
	}

	/**
	 * Gets the menu list with its menuId, menuParams and user parameters
	 */
	public void getMenuList(String menuId,String menuParams, MenuListNotifier menuListNotifier) {
		// All three getMenuList overloads serialize the same user parameters from
		// geteMVenueMenuParams to JSON; they differ only in which EmvenueMaster call they use.
		MenuJsonData menuJsonData = geteMVenueMenuParams();
		emvenueMaster.getMenuListById(menuId, menuParams,new Gson().toJson(menuJsonData), menuListNotifier);
	}
	/**
	 * Gets the menu list with its menuId and user parameters
	 */
	public void getMenuList(String menuId, MenuListNotifier menuListNotifier) {
		MenuJsonData jsonObject = geteMVenueMenuParams();
		emvenueMaster.getMenuListById(menuId, new Gson().toJson(jsonObject), menuListNotifier);
	}
	/**
	 * Gets the menu list with user parameters
	 */
	public void getMenuList(MenuListNotifier menuListNotifier) {
		MenuJsonData jsonObject = geteMVenueMenuParams();
		emvenueMaster.getMenuList(new Gson().toJson(jsonObject), menuListNotifier);
	}

	/**
	 * Gets the schedule list
	 */
	public void getScheduleDetails(final EmvenueScheduleInfoNotifier notifier) {
		// Wraps the caller's notifier in a new one that forwards both outcomes unchanged. A null
		// notifier fails only when a result arrives.
		VenueAPIService service = new VenueAPIService(context);
		service.getScheduleInformation(new EmvenueScheduleInfoNotifier() {
			@Override
			public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> eMVenueScheduleInformation) {
				notifier.EmvenueScheduleInfoSuccess(eMVenueScheduleInformation);
			}

			@Override
			public void EmvenueScheduleInfoFailure() {
				notifier.EmvenueScheduleInfoFailure();
			}
		});
	}

	/**
	 * Gets the Story list
	 * Gets the latest feed, category list, category feed and category feed content
	 */
	public void getStoryFeed(EmVenueStoryFeedNotifier notifier) {
		// Starts four separate requests, for the latest feed, the category list, the Featured
		// category and video content, all with one notifier. That notifier therefore receives up
		// to four results, in whatever order they arrive.
		String apiKey = context.getString(R.string.emkitAPIKey);
		VenueAPIService service = new VenueAPIService(context);
		service.getEmVenueStoryFeed(apiKey, notifier);
		service.getEmVenueStoryCategoryList(apiKey, notifier);
		service.getEmVenueStoryCategory("Featured", apiKey, notifier);
		service.getEmVenueStoryCategoryContent("video", apiKey, notifier);
	}

	/**
	 * Gets the Story details
	 */
	public void getStoryDetails(String storyId, EmVenueStoryDetailsNotifier notifier) {
		// The API key comes from the emkitAPIKey string resource, and the story id is passed as
		// given.
		String apiKey = context.getString(R.string.emkitAPIKey);
		VenueAPIService service = new VenueAPIService(context);
		service.getEmVenueStoryDetailsById(apiKey, storyId, notifier);
	}


	/**
	 * This method verifies local user identity if the auth profile is not updated it fetches the latest user data
	 *
	 *
	 * @param notify
	 */
	public void autoSignIn(VzLoginNotifier notify) {
		// Same as autoSignIn(false, notify), so a stored, still current profile is not refreshed.
		autoSignIn(false, notify);
	}

	/**
	 * This method verifies local user identity if the auth profile is not updated it fetches the latest user data
	 *
	 * @param forceRefresh
	 * @param notifier
	 */
	public void autoSignIn(boolean forceRefresh, final VzLoginNotifier notifier) {
		Logger.t("Auto Login", "Auto Login started");
		// The stored SDK user id goes to the identity core with the refresh flag; after a logout
		// it may be null.
		InitV2Utility initV2Utility = InitV2Utility.getInstance(context);
		String emp2Users = initV2Utility.getEmp2UserId();
		identityManager.autoSignIn(forceRefresh,emp2Users, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile user) {
				Logger.t("Auto Login success", "Auto Login user: " + (user == null ? "null profile" : user.getUsername()));

				// On success, the app data request, the app version update and the device info
				// send all start before the caller is told, and their results are ignored.
				getApplicationData();
				updateUserInfoAppVersion();
				initManager.sendDeviceInfo(new DeviceInfoListener() {
					@Override
					public void onFailure(String errorString) {

					}

					@Override
					public void onSuccess(DeviceData deviceData) {

					}
				});

				// With no notifier the wallet is not prepared either, because callWalletAPI sits
				// inside the null check. That call does nothing for server apps.
				if (notifier != null) {
					notifier.onSuccess(user);
					callWalletAPI();
				}
			}

			@Override
			public void onFailure(final int responseCode, final String traceMsgId, final String msg) {
				Logger.t("Auto Login failure", "Auto Login auth failed");

				// a 503 response keeps the local session, any other failure logs the user out
				if (responseCode!=503) {
					logoutFromSDK(new LogoutNotifier() {
						@Override
						public void onSuccess(String success) {
							if (notifier != null) {
								notifier.onFailure(responseCode, traceMsgId, msg);
							}
						}

						@Override
						public void onFailure(int responseCode, String traceMsgId, String msg) {
							if (notifier != null) {
								notifier.onFailure(responseCode, traceMsgId, msg);
							}
						}
					});
				}
				else{
					if (notifier != null) {
						notifier.onFailure(responseCode, traceMsgId, msg);
					}
				}
			}
		});
	}
	/**
	 * Sends CurrentAppVersion only when the installed version name differs, ignoring case, from
	 * the one saved last time. It saves the new version only after the update succeeds, so a
	 * failed update is tried again on the next auto sign-in. For example, a saved 1.0 with 1.1
	 * installed sends 1.1, and a null installed version sends nothing.
	 */
	private void updateUserInfoAppVersion(){
		String appVersion  = EmkitUtility.getInstance(context).getAppVersion();
		final String newAppVersion = getAppVersion();
		if(newAppVersion!=null && !newAppVersion.equalsIgnoreCase(appVersion)){
			Map<String, String> profileMap = new HashMap<String, String>();
			profileMap.put("CurrentAppVersion",newAppVersion);
			updateUserInfo(profileMap, new EmkitUpdateUserNotifier() {
				@Override
				public void onUpdateUserSuccess(String traceId) {
					EmkitUtility.getInstance(context).saveAppVersion(newAppVersion);
				}

				@Override
				public void onUpdateUserError() {

				}
			});
		}
	}



	private void getApplicationData(){
		// Requests application info and ignores both outcomes. startGimbalRoutine makes its own
		// request when it needs the data.
		initManager.getApplicationInfo(new ApplicationDataListener() {

			@Override
			public void onSuccess(ApplicationData applicationData) {
			}

			@Override
			public void onFailure(String jsonErrorResponse) {

			}
		});

	}

	private void getEmIdsAccount(final VzUserProfile user, final VzLoginNotifier notifier) {
		// Builds a fuller profile from the server's user details. Each property name and value
		// becomes a ProfileProperty, and the result keeps the uuid and user id of the given
		// profile. When the details call fails, the notifier still gets onSuccess with the
		// original profile. user must be non-null because its uuid and user id are read.
		Logger.t("Getting App data", "App initialization");
		EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
			@Override
			public void onTraceMessageId(String traceId) {
				if (traceId != null) {
					Logger.i("Trace Message ", traceId);
				}
			}

			@Override
			public void onUserDetailsSuccess(String jsonUserDetails) {
				UpdateUser updateUser = new Gson().fromJson(jsonUserDetails, UpdateUser.class);

				List<ProfileProperty> profileList = new ArrayList<>();
				if(updateUser != null && updateUser.getUserProfile() != null){
					for (UserProfile profile : updateUser.getUserProfile()) {
						ProfileProperty property = new ProfileProperty(profile.getPropertyName(), profile.getPropertyValue());
						profileList.add(property);
					}
				}

				VzUserProfile profile = new VzUserProfile(user.getUuid(), user.getVzUserId(), profileList);
				notifier.onSuccess(profile);
			}

			@Override
			public void onUserDetailsFailure() {
				Logger.t("Getting App data", "Failed getting the App data");
				notifier.onSuccess(user);
			}
		});
	}

	/**
	 * This method verifies if there is a valid user session
	 */
	public boolean isUserSignedIn() {
		// Delegates to the identity core. A stored GUID alone does not count here;
		// isUserRegistered checks that.
		return identityManager.isUserSignedIn();
	}

	/**
	 * This method verifies if an identity GUID is stored locally
	 */
	public boolean isUserRegistered() {
		IdentityUtility identityUtility = IdentityUtility.getInstance(context);
		// True whenever an identity GUID is stored, whether or not its session is still valid.
		return identityUtility.getIdentityGUID() != null;
	}

	/**
	 * This method sign-in user with his existing user credentials
	 *
	 * @param data
	 * @param notifier
	 */
	public void loginUser(EmvUserData data, final VzLoginNotifier notifier) {
		// A null data object means signing in with no username or password, which the log text
		// calls Third Party Login. loginWithFacebook, loginWithSeatGeek, both
		// loginWithTicketmaster forms, loginSSO and the first registerUser all call it this way
		// after their own step succeeds.
		final String loginType = data == null ? "Third Party Login" : "Identity Login";
		final String username = data == null ? null : data.getUserName();
		final String password = data == null ? null : data.getPassword();

		identityManager.signInUser(username, password, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile response) {

				// The analytics user event is built from the returned profile. When
				// martech_identityguid is true and a non-empty GUID is stored, the GUID replaces
				// the user id.
				UserEvent userEvent = new UserEvent();
				userEvent.setVzUserId(response.getVzUserId());
				userEvent.setFirstName(response.getFirstName());
				userEvent.setLastName(response.getLastName());
				userEvent.setEmail(response.getEmail());
				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				}
				Logger.t(loginType + " Successful", "Account username: " + response.getUsername());
				com.lanmefen.utils.logs.mparticle.MPArticleLogger.logIdentityLogin(userEvent);

				// Sign-in is finished through logSignInEvent, which inits EmkitInitMaster for the
				// GUID; only then is the wallet prepared. All three wallet outcomes still report
				// sign-in success, so a wallet problem never fails a login, while a logSignInEvent
				// failure does.
				EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String success) {
						if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){

							callWalletAPI(new com.alnovex.venuewallet.holder.PrepareWalletNotifier() {

								@Override
								public void onWalletPrepareSuccess() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode code) {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}
							});
						}else {

							if (notifier != null) {
								notifier.onSuccess(response);
							}
						}

					}
					@Override
					public void onFailure(int errorCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(errorCode, traceMsgId, msg);
						}

					}
				});
			}

			@Override
			public void onFailure(int responseCode, String traceMsgId, String msg) {
				Logger.t(loginType + " Auth failed", msg);
				if (notifier != null) {
					notifier.onFailure(responseCode, traceMsgId, msg);
				}
			}
		});
	}

	public void callSignInIS7(final VzLoginNotifier notifier) {
        // Same flow as loginUser, started from the identity core's IS7 sign-in, without the login
        // log lines; the same GUID rule applies to the analytics id.
        identityManager.signInWithIS7(context, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile response) {
				UserEvent userEvent = new UserEvent();
				userEvent.setVzUserId(response.getVzUserId());
				userEvent.setFirstName(response.getFirstName());
				userEvent.setLastName(response.getLastName());
				userEvent.setEmail(response.getEmail());
				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				}
				com.lanmefen.utils.logs.mparticle.MPArticleLogger.logIdentityLogin(userEvent);
				EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String success) {
						if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){

							callWalletAPI(new com.alnovex.venuewallet.holder.PrepareWalletNotifier() {

								@Override
								public void onWalletPrepareSuccess() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode code) {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}
							});
						}else {

							if (notifier != null) {
								notifier.onSuccess(response);
							}
						}

					}
					@Override
					public void onFailure(int errorCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(errorCode, traceMsgId, msg);
						}

					}
				});


			}

			@Override
			public void onFailure(int responseCode, String traceMsgId, String msg) {
				if (notifier != null) {
					notifier.onFailure(responseCode, traceMsgId, msg);
				}
			}
		});
	}


	/*
	 * Logs the sign-in event, then loads the user details before preparing the wallet
	 */
	private void callLogSigninEvent(final VzUserProfile response, final VzLoginNotifier notifier) {
		EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
			@Override
			public void onSuccess(String success) {
				getEmIdsAccount(response, new VzLoginNotifier() {

					@Override
					public void onSuccess(VzUserProfile user) {
						if (notifier != null) {
							notifier.onSuccess(user);
							callWalletAPI();
						}

					}

					@Override
					public void onFailure(int responseCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(responseCode, traceMsgId, msg);
						}

					}
				});
			}
			@Override
			public void onFailure(int errorCode, String traceMsgId, String msg) {
				if (notifier != null) {
					notifier.onFailure(errorCode, traceMsgId, msg);
				}

			}
		});
	}

	/**
	 * This method creates a user credential and automatically registers and logins a unique user
	 *
	 * @param data
	 * @param notifier
	 */
	public void registerUser(EmvUserData data, final VzLoginNotifier notifier) {
		// Builds a sign-up request. Each non-empty field becomes a claim whose URI comes from a
		// string resource, the email address doubles as the username, the realm is PRIMARY and the
		// tenant comes from IdentityUtility. On success it signs in through loginUser with null
		// data. A null data object fails at once with 400 and INVALID DATA.
		Logger.t("Identity Registration", "Registering a new user account");

		if (data != null) {

			IdentitySignUpData signUpData = new IdentitySignUpData();
			IdentitySignUpUser user = new IdentitySignUpUser();
			List<IdentityClaimsObject> claims = new ArrayList<>();

			// TextUtils.isEmpty treats null and "" alike, so missing fields add no claim; for
			// example, a given name and an email alone give exactly two claims.
			if(!TextUtils.isEmpty(data.getGivenName())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_given_name));
				claim.setValue(data.getGivenName());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getEmailAddress())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_email));
				claim.setValue(data.getEmailAddress());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getLastName())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_last_name));
				claim.setValue(data.getLastName());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getPostalCode())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
				claim.setValue(data.getPostalCode());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getDob())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_dob));
				claim.setValue(data.getDob());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getTelephone())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_telephone));
				claim.setValue(data.getTelephone());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getExternalId())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_external_id));
				claim.setValue(data.getExternalId());
				claims.add(claim);
			}


			user.setClaims(claims);
			user.setPassword(data.getPassword());
			user.setRealm("PRIMARY");
			user.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
			user.setUsername(data.getEmailAddress());

			// Sent as an empty list, so no extra properties are requested.
			ArrayList<String> properties = new ArrayList<>();

			signUpData.setUser(user);
			signUpData.setProperties(properties);

			IdentitySignUpRequest request = new IdentitySignUpRequest();
			request.setUserRequest(signUpData);

            identityManager.signUpUser(request, new VzLoginNotifier() {
                @Override
                public void onSuccess(VzUserProfile user) {
                    // The returned profile is not used; loginUser signs in with null credentials
                    // and reports the final result.
                    loginUser(null, notifier);
                }

                @Override
                public void onFailure(int responseCode, String traceMsgId, String msg) {
                    Logger.t("Identity Registration Failed", msg);

                    if (notifier != null) {
                        notifier.onFailure(responseCode, traceMsgId, msg);
                    }
                }
            });

		} else {
			if (notifier != null) {
				notifier.onFailure(400, "INVALID DATA", "");
			}
		}
	}

    /**
     * @deprecated
     * This method is responsible for registering the user with their credentials
     *
     * @param userObject - contains user profile details
     * @param notifier - result callback
     */
    @Deprecated
    public void registerUser(EmvUserData userObject, final ExternalLoginNotifier notifier) {

        // Deprecated variant. After sign-up it goes straight to logSignInEvent with the returned
        // profile instead of through loginUser, then prepares the wallet and reports
        // onLoginSuccessful(null) for every wallet outcome.
        Logger.t("Identity Registration", "Registering a new user account");

        if (userObject == null) {
            // A null user object fails with INVALID DATA and an empty description, and no request
            // is made.
            if (notifier != null) notifier.onLoginFailed("INVALID DATA", "");
            return;
        }

        IdentitySignUpData signUpData = new IdentitySignUpData();
        IdentitySignUpUser user = new IdentitySignUpUser();

        List<IdentityClaimsObject> claims = new ArrayList<>();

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
        user.setUsername(userObject.getEmailAddress());

        ArrayList<String> listOfProperties = new ArrayList<>();
        signUpData.setUser(user);
        signUpData.setProperties(listOfProperties);

        IdentitySignUpRequest signUpRequest = new IdentitySignUpRequest();
        signUpRequest.setUserRequest(signUpData);

        identityManager.signUpUser(signUpRequest, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                    logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzLoginObject, new EmkitUserSigninNotifier() {
                        @Override
                        public void onSuccess(String traceId) {
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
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
        // Logs the username and hands the notifier to the identity core unchanged.
        Logger.t("Reset Password", "Resetting password for: " + username);
        identityManager.resetPassword(username, notifier);
    }

    /**
     * This method is responsible for deleting an identity account.
     *
     * @param notifier - result callback
     */
    public void deleteUserAccount(DeleteAccountNotifier notifier) {

        // The SDK user id, not the identity GUID, is passed as the uuid of the account to delete;
        // after a logout it may be null.
        String uuid = InitV2Utility.getInstance(context).getEmp2UserId();
        Logger.t("Delete Account", "Deleting account for: " + uuid);
        identityManager.deleteUser( uuid, notifier);
    }



    /**
     * Builds the profile map that initializeVenue sends to createAppUser. Profile fields are added
     * only for a non-null profile, while ad_id and ad_optin are always present; ad_optin is sent
     * as the string form of whatever getAdOptIn returns. HashMap accepts the null values a partial
     * profile may give.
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
        userHash.put("ad_optin", InitV2Utility.getInstance(context).getAdOptIn() + "");

        return userHash;
    }

    private Map<String, String> prepareFinalUserDataHash(VzUserProfile userProfile) {
        Map<String, String> userHash = new HashMap<>();

        if (userProfile != null) {

            List<ProfileProperty> profileProperties = userProfile.getProfileProperties();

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
        // Read access to storage is needed up front; without it the notifier fails with a fixed
        // message and nothing starts. The notifier reaches the activity through a static field set
        // before the start, and FLAG_ACTIVITY_NEW_TASK is set because the shared context need not
        // be an Activity.
        boolean storageAccessPermitted = AndroidPermissions.hasReadAccessToStorage();
        if (storageAccessPermitted) {
            EmkitProfilePictureActivity.notifier = notifier;
            Intent intent = new Intent(context, EmkitProfilePictureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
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

        // Stores the token, signs in with it, and on success runs loginUser with null data to
        // finish the login. facebookInfo must be non-null because its id is logged first.
        Logger.t("Login with Facebook", "FacebookId: " + facebookInfo.getFacebookId());

        facebookToken = facebookInfo.getFacebookToken();

        identityManager.signInWithFB(facebookToken, new VzLoginNotifier() {
            public void onSuccess(VzUserProfile vzLoginObject) {
                Logger.t("Login with Facebook Success", "");
                loginUser( null, notifier);
            }
            public void onFailure(int resultCode, String message, String description) {
                Logger.t("Login with Facebook Failure", message == null? "No message" : message);

                // On failure, message and description are passed on in the trace id and message
                // positions of the caller's notifier.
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

        // Same pattern as loginWithFacebook with a client id and token: identity sign-in first,
        // then loginUser with null data.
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

        // Deprecated form without a partner id; otherwise it matches the overload below.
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

        // Identity sign-in with the code and partner id. Its success only triggers loginUser with
        // null data, which reports to the caller.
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
        // Exchanges the SSO token with the identity core, then finishes through loginUser with
        // null data.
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

        // Finishes a sign-in. It saves the GUID and a display string made of first name, a space,
        // last name, a bar and the username, for example Ann Lee|ann1, calls startEmkitWithValues
        // and inits EmkitInitMaster for that GUID. Both init outcomes run initializeVenue and
        // finalNexusStep with type 0, so notify gets onSuccess either way; only a null profile
        // fails, with 400.
        UUID transId = UUID.randomUUID();

        if (userObject != null) {

            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            IdentityUtility.getInstance(context).saveIdentityUserForExperience(userObject.getFirstName() + " " +userObject.getLastName() + "|" + userObject.getUsername());


            // The emkitInit flag is reset only when the device was marked anonymous with the
            // string "1", so an anonymous session is followed by a fresh init for the signed-in
            // user.
            clearEmkitInitFlag("1".equals(EmkitInstance.getInstance(context).getAnonymousUser()));
            EmkitInstance.getInstance(context).startEmkitWithValues();

            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {

                    // Marks the device as no longer anonymous before any later step reads that
                    // mark.
                    EmkitInstance.getInstance(context).setAnonymousUser(0);

                    // success
                    if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
                    initializeVenue(userObject);

                    finalNexusStep(notify, 0);

                    // The radar user id follows the same rule as the analytics id: the stored GUID
                    // when martech_identityguid is true and the GUID is non-empty, otherwise the
                    // profile's user id. Without a radar client nothing is set.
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
            if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
        }
    }

    public void setRadarAirship(String airshipUserId, String radarUserId){
        // Stores both ids for a radar client created later, and forwards them right away when one
        // already exists. Unlike startProximity, this forwards them even when they are empty or
        // null.
        this.channelId = airshipUserId;
        this.sessionId = radarUserId;

        if(radarClient!=null) radarClient.setAirship(channelId,sessionId);
    }

    /**
     * Runs postInitFlow whatever the permission answer, then reports by type: 0 reports onSuccess,
     * 1 reports a 503 loyalty registration failure, and any other value reports nothing. A
     * permission failure calls startEmkitWithValues first. Both callers in this class pass 0.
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
        // The profile map from prepareUserDataHash is sent as user attributes with the device id
        // as push token. Venue init then uses the venue and app ids from string resources.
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

        // Extra claims are merged before the null check, so they stay in tmpProfileData even when
        // the profile is null and the call fails.
        if (extraClaimData != null) tmpProfileData.putAll(extraClaimData);

        final UUID transId = UUID.randomUUID();

        if (userObject != null) {

            IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());

            // Unlike the other overload, this one neither clears the init flag nor restarts the
            // SDK. Like it, notify reports success after init succeeds or fails.
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {

                    if (tmpProfileData != null) {
                        // These keys replace any value of the same name from extraClaimData. The
                        // GUID is added only when the profile has a non-empty uuid.
                        if (userObject.getUuid() != null && !userObject.getUuid().isEmpty()) {
                            tmpProfileData.put("Identity_GUID", userObject.getUuid());
                        }
                        tmpProfileData.put("CurrentAppVersion", getAppVersion());
                        tmpProfileData.put("ad_id", InitV2Utility.getInstance(context).getAdId());
                        tmpProfileData.put("ad_optin", InitV2Utility.getInstance(context).getAdOptIn() + "");
                    }

                    // success
                    if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());

                    // Unlike the three-argument overload, success here skips finalNexusStep, so
                    // postInitFlow does not run from this path.
                    initializeVenue(userObject);
                    if (notify != null) notify.onSuccess("");
                }

                @Override
                public void emkitInitFailure() {
                    if (notify != null) notify.onSuccess("");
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

        // The caller's init callback is dropped first, so an init that finishes later no longer
        // reports to it.
        externalInitNotifier = null;

        try {

            // Identity information and the stored member info are cleared before logoutFromSDK.
            // That call's own result is ignored, and signoutSuccess is reported straight after it
            // returns.
            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
            EmkitInitMaster.getInstance(context).clearTMMemberInfo();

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
            // Only an exception thrown by the steps above leads here; the caller then gets
            // signoutFailed and an empty trace id.
            if (notify != null) {
                notify.signoutFailed();
                notify.onTraceMessageId("");
            }
        }
    }

    public void getLiveScore(final EmkitLiveScoreNotifier liveScoreNotifier){
        // Fetches the current game first and connects the score socket only when the response
        // reports success and carries a topic path. The caller gets gameDetails for any non-null
        // response, even when no socket opens. A null response or a failed request reports
        // onLiveScoreFailure.
        this.liveScoreNotifier = liveScoreNotifier;
        liveScoreSocket = new EmkitLiveScoreSocket(context);
        VenueAPIService apiService = new VenueAPIService(context);
        apiService.getLiveScore(new EmvendorLiveScoreNotifier() {
            @Override
            public void liveScoreSuccess(EmkitLiveScoreResponse emkitLiveScoreResponse) {
                if(emkitLiveScoreResponse!=null) {
                    EmkitMaster.this.liveScoreNotifier.gameDetails(emkitLiveScoreResponse);
                    if(emkitLiveScoreResponse.getSuccess()) {
                        messageQueuePath = emkitLiveScoreResponse.getMessageQueueTopicPath();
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


    /**
     * Starts Live stats socket from here
     */
    public void getLiveStats(EmkitLiveStatsNotifier liveStatsNotifier) {
        // Works like getLiveScore, except that an unsuccessful response disconnects the stats
        // socket created for this call and a null response reports nothing.
        this.liveStatsNotifier = liveStatsNotifier;
        liveStatsSocket = new EmkitLiveStatsSocket(context);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getLiveStats(new EmvenueLiveStatsNotifier() {
            @Override
            public void liveStatsSuccess(EmvenueLiveStatsResponse emvenueLiveStatsResponse) {
                if (emvenueLiveStatsResponse != null) {
                    EmkitMaster.this.liveStatsNotifier.onGameDetails(emvenueLiveStatsResponse);
                    if (emvenueLiveStatsResponse.isSuccess()) {
                        messageQueuePath = emvenueLiveStatsResponse.getLiveStatsMessageTopic();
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
                liveStatsNotifier.onFailure(message);
            }
        });
    }

    /**
     * disconnect live score manually
     */
    public void disconnectLiveScore() {
        // Only the score socket has a manual disconnect here; getLiveStats disconnects the stats
        // socket itself when a response reports no live stats.
        if (liveScoreSocket != null && liveScoreSocket.isConnected()) {
            liveScoreSocket.disconnect();
        }
    }

    /**
     * Delivers each pushed score to the current liveScoreNotifier. When the
     * emvenue_livescore_custom_statusupdate boolean is true, the status text is compared, ignoring
     * case, with entries 0 to 12 of the gamestatus array and replaced by the matching GameStatus
     * name; unmatched text is kept as it is.
     */
    private void updateScore(GameScore gameScore) {
        try {
            if (gameScore != null) {
                if (context.getResources().getBoolean(
                        R.bool.emvenue_livescore_custom_statusupdate)) {
                    String[] gameStatus = context.getResources().getStringArray(R.array.gamestatus);
                    // GameStatus.values()[X.ordinal()] is X itself, so each branch sets the text
                    // to that constant's string. For example, text equal to gamestatus[6] becomes
                    // the HalfTime string. An array with fewer than 13 entries throws
                    // ArrayIndexOutOfBoundsException once a comparison reaches past its end, and
                    // the catch below turns that into a failure report.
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
                // A null score reports a failure rather than an update.
                liveScoreNotifier.onLiveScoreFailure("Score is null at this moment.");
            }
        } catch (Exception e) {
            // Any exception thrown while handling the score, including one from the notifier
            // itself, ends in onLiveScoreFailure with the exception message appended.
            e.printStackTrace();
            liveScoreNotifier.onLiveScoreFailure("Error in handling score data. " + e.getMessage());
        }
    }

    private void updateStats(GameStats gameStats) {
        // Passes each pushed stats update to the current liveStatsNotifier, and reports a failure
        // for a null update or for any exception.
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
        // Forwards the PermissionNotifier result only while a permissions notifier is set; the
        // same holds for the failure method below.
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
        // EMAIL logins are handed to the wallet manager only when the wallet module exists;
        // otherwise no callback comes. FB logins save the given token as the auth token and report
        // started, or report failed when it is null. Any other login type reports nothing, and a
        // null emvUserData throws NullPointerException.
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

    public void startWalletService(WalletServiceNotifier walletServiceNotifier) {
        // Only checks that an auth header can be obtained and reports started or failed from that
        // result; no wallet call is made here.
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
        // Takes effect only if set before startProximity; a radar client that already exists keeps
        // its old key.
        this.radarKey = radarKey;
    }

    /**
     * Starts location features in order: radar with the customer or bundled key, the sighting
     * coordinator, the geofence client shared with proximity observers, then the geofence list
     * from the server. The geofence client is registered in both outcomes of that request, with
     * null when the list could not be fetched. Each call creates a new radar client when a key is
     * available.
     */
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
        // EmkitGeoMaster is given the same client that proximity observers are attached to.
        EmkitGeoMaster.getInstance(context).init(geofencingClient);

        //request for geofence list from Emkit
        EmkitGeoApiService mEmkitGeoApiService = new EmkitGeoApiService(context);
        mEmkitGeoApiService.getGeofenceList(context.getString(R.string.emkitAPIKey), new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFences, String message) {
                Logger.e("Got Geofence List: " + emkitGeoFences.toString() + "... " +
                        "now registering");
                // Registration happens only after the list arrives; the client was already handed
                // to EmkitGeoMaster above.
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

    public void addProximityObserver(PlacesObserver observer) {
        // Creates the shared geofence client when needed, so observers can be added before
        // startProximity runs.
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.addObserver(observer);
    }

    public void removeProximityObserver(PlacesObserver observer) {
        // Also creates the client when it is missing, in which case there is no observer to
        // remove.
        if (geofencingClient == null) {
            geofencingClient = new GeofenceClient(context);
        }
        geofencingClient.removeObserver(observer);
    }

    public void startTrackingVerified() {
        // Both interval switches do nothing until startProximity has created a radar client.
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
        // Each transport opener passes the names of the currently sighted places and the
        // destination to the matching EmvenueMaster call; with no sightings the list is empty.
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
        // This overload passes the stored member notifier, so a member update is saved and may
        // open the access page. Both boolean flags stay false and no config assets are given.
        emvenueMaster.invokeTicketMaster(context, false, deeplinkNotifier,
                emkitTMMemberNotifier, deeplinkUri, false, null);
    }

    public void openTicketMaster(Uri deeplinkUri) {
        // The deep link is forwarded only when its text contains tmweb; any other link, or null,
        // opens the default view. The account manager branch of displayeMVenueView builds a link
        // with provider=tmweb, so that link is forwarded.
        if (deeplinkUri != null && deeplinkUri.toString().contains("tmweb")) {
            emvenueMaster.invokeTicketMaster(context, false, null, null,
                    deeplinkUri, false, null);
        } else {
            emvenueMaster.invokeTicketMaster(context, false, null, null,
                    null, false, null);
        }
    }

    public void openTicketMaster(boolean isTicketDetail) {
        // No deep link and no caller notifier here. The flag says whether to open ticket detail,
        // and member updates still go to the stored member notifier.
        emvenueMaster.invokeTicketMaster(context, false, null, emkitTMMemberNotifier,
                null, isTicketDetail, null);
    }

    public void openTicketMasterWithConfig(EmkitDeeplinkNotifier deeplinkNotifier,
                                           String configAssets, Uri deeplinkUri) {
        // The first flag is true and the config assets are passed, with no member notifier.
        emvenueMaster.invokeTicketMaster(context, true, deeplinkNotifier, null,
                deeplinkUri, false, configAssets);
    }

    public void openTicketMaster(String configAssets, EmkitDeeplinkNotifier deeplinkNotifier) {
        // Uses the other invokeTicketMaster form, which takes only the config assets and the
        // notifier.
        emvenueMaster.invokeTicketMaster(configAssets, deeplinkNotifier);
    }

    public void openWalletPage(EmvPaymentRequest mWalletRequest) {
        // A null request only hides progress and opens the wallet. A real request first fetches
        // user details to copy the ticketaccountid property, matched after lowercasing the name,
        // into the request's account id, then pays; when the details call fails, the request is
        // paid unchanged.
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
                            // Only the first matching property is used, and the request changes
                            // only when it carries ticket details with a payment command.
                            if (mUserProfile.getPropertyName() != null && mUserProfile.getPropertyName().toLowerCase().equals("ticketaccountid")) {
                                if (mWalletRequest.getEmvTicketDetails() != null && mWalletRequest.getEmvTicketDetails().getTmPaymentRequestCmd() != null) {
                                    mWalletRequest.getEmvTicketDetails().getTmPaymentRequestCmd().setAcctId(mUserProfile.getPropertyValue());
                                }
                                break;
                            }
                        }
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


    private void openWalletForPayment(EmvPaymentRequest mWalletRequest) {
        // Progress is hidden first; payment starts only when the wallet module exists. A
        // successful payment posts a CloseCart set to true on the default EventBus, and the other
        // outcomes are ignored.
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

    public void handleDeepLinkV2(final String deepLink, final VzDeeplinkNotifier deeplinkNotifier) {
        // Adapts the v2 notifier. Success passes through unchanged, and a failure is wrapped in an
        // EmkitError holding the original link and the error code, sent after an empty trace id.
        // Trace ids reported on the inner notifier are dropped.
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
        // Accepts only links that start with emkit or emvenue, ignoring case; anything else,
        // including null, gets an empty trace id and NOT_SUPPORTED. A link whose sso query
        // parameter is true, ignoring case, needs a signed-in user and otherwise fails with
        // Unauthorized. The stored deeplinkNotifier is cleared first.
        this.deeplinkNotifier = null;
        String isSso = deeplink != null ? Uri.parse(deeplink).getQueryParameter("sso") : null;
        if (deeplink != null && (deeplink.toLowerCase().startsWith("emkit") || deeplink.toLowerCase().startsWith("emvenue"))) {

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
        // Menu item form: the same prefix check on the item's deep link, but no sso check, and the
        // stored deeplinkNotifier is left as it is.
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
        // Builds the link from the deep_link and web_url entries. When a web URL is present it is
        // appended as a url parameter, joined with & when the link already has a query and with ?
        // otherwise. For example, a?b=1 with W gives a?b=1&url=W, and a with W gives a?url=W. The
        // web URL is not encoded, and no prefix check runs before validation.
        String deeplink = deeplinkData.get("deep_link");
        String webUrl = deeplinkData.get("web_url");

        if (TextUtils.isEmpty(deeplink)) {
            // A missing or empty deep_link fails with NOT_SUPPORTED, without the empty trace id
            // that the other overloads send on that error.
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
        // Forwards all four values to EmkitMapsMaster unchanged.
        EmkitMapsMaster.getInstance(context).getMap(deepLinkNotifier, deeplink, mapType,
                offlineMapsLocationID);
    }

    /**
     * get emkit-Map API ForOrdering
     */
    private void getMapForOrdering(int offlineMapsLocationID, EmkitMapOrderNotifier deeplinkNotifier) {
        String deepLinkAppended = "";
        String apiKey = context.getString(R.string.emkitAPIKey);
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
        // Empty deep link and map type, with the location id from the emkit_location_id integer
        // resource.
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

        // Indoor mode, with defaultPoint passed in the deep link position and the same resource
        // location id.
        EmkitMapsMaster.getInstance(context).getMap(deepLinkNotifier, defaultPoint, "indoor",
                context.getResources().getInteger(R.integer.emkit_location_id));
    }

    private void updateExternalUserProperty(String skidataUserID) {
        Map<String, String> extId = new HashMap<>();
        extId.put("appUserId", emvenueMaster.getAppUserId());
        if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
            extId.put("Identity_GUID", IdentityUtility.getInstance(context).getIdentityGUID());
        }
        extId.put("skidataUserId", skidataUserID);
        EmkitInitMaster.getInstance(context).updateExternalObject(extId);
    }

    public ArrayList<com.alnovex.emvenue.holder.EmvenueSightedPlaces> getVenueSightedPlaces() {
        // Copies only the name of each sighted place into the venue module's type. A null sighting
        // list gives an empty list, never null.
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

    public void getTransportConfig(final EmkitTransportConfigNotifier emkitTransportConfigNotifier) {

        EmkitApiService emkitApiService = new EmkitApiService(context);
        emkitApiService.getTransportConfig(emkitTransportConfigNotifier);
    }


    public void updateProfileData(UpdateUserObject userObj) {
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.updateProfiledata(userObj);
    }

    public UpdateUserObject manipulateIdentityUserObject(IdentityUserObject identityUserObject) {
        // Maps an identity user to an update object. Only the first group is kept, and meta, id,
        // name and username are copied; schemas become the string form of the list. A null or
        // empty group list leaves groups unset.
        UpdateUserObject updateUserObject = new UpdateUserObject();
        if (identityUserObject.getGroups() != null && identityUserObject.getGroups().size() > 0)
            updateUserObject.setGroups(identityUserObject.getGroups().get(0));
        updateUserObject.setMeta(identityUserObject.getMeta());
        updateUserObject.setId(identityUserObject.getId());
        updateUserObject.setName(identityUserObject.getName());
        updateUserObject.setUserName(identityUserObject.getUsername());
        if (identityUserObject.getSchemas() != null)
            updateUserObject.setSchemas(identityUserObject.getSchemas().toString());

        return updateUserObject;
    }


    public void openWebview(String deepLink, EmkitDeeplinkNotifier deeplinkNotifier) {
        // Opens the value of the url query parameter in an in-app web view fragment and returns
        // that fragment with the original link. A link without that parameter passes null as the
        // URL.
        Uri uri = Uri.parse(deepLink);
        String urldata = uri.getQueryParameter("url");
        EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, urldata);
        deeplinkNotifier.onSuccess(deepLink, mEmWebViewFragment);
    }


    public void openOicWebview(String deeplink, EmkitDeeplinkNotifier deeplinkNotifier) {
        // When the check below accepts a browser, the URL opens in a custom tab in a new task and
        // success carries a null fragment, since there is nothing to embed. Otherwise a web view
        // fragment for the URL is returned instead.
        if (isCustomTabsSupported(context)) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(deeplink));
            deeplinkNotifier.onSuccess(deeplink, null);
        } else {
            EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink);
            deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
        }

    }

    public boolean isCustomTabsSupported(Context context) {
        // Lists the activities that can view a plain web address and returns true when any of
        // their package names contains chrome. No other browser counts as supporting custom tabs
        // here.
        Intent builder = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(builder, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isCustomTabsPresent = false;
        for (ResolveInfo info : resolvedActivityList) {
            if (info.activityInfo.packageName.contains("chrome")) {
                isCustomTabsPresent = true;
                break;
            }
        }
        return isCustomTabsPresent;
    }


    /**
     * Passes the deep link to a web view fragment together with a JSON object holding content_type
     * and id_token, such as {"content_type":"…","id_token":"…"}. A signed-in user's JWT is used
     * when it is non-empty; a failed fetch, an empty token or no session falls back to the
     * id_token string resource.
     */
    public void openNativeLoginSsoWebview(String deeplink, EmkitDeeplinkNotifier deeplinkNotifier) {

        //Generate the query params of the deeplink and append the jwt params
        final HashMap<String, String> nativeHashmap = new HashMap<>();
        nativeHashmap.put("content_type", context.getString(R.string.content_type));

        if (isUserSignedIn()) {
            LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String id_token) {
                    if (id_token != null && !id_token.isEmpty())
                        nativeHashmap.put("id_token", id_token);
                    else
                        nativeHashmap.put("id_token", context.getString(R.string.id_token));
                    EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink, new Gson().toJson(nativeHashmap));
                    deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    nativeHashmap.put("id_token", context.getString(R.string.id_token));
                    EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink, new Gson().toJson(nativeHashmap));
                    deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
                }
            });
            // Returns so that the fragment is built once, inside the token callback, and not a
            // second time below.
            return;

        } else {
            nativeHashmap.put("id_token", context.getString(R.string.id_token));
        }


        EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink, new Gson().toJson(nativeHashmap));
        deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
    }

    public void openAbout() {
        // NEW_TASK is needed because the shared context may not be an Activity.
        Intent aboutIntent = new Intent(context, EmkitAboutActivity.class);
        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aboutIntent);
    }

    public void GetUserInfo() {

        // Fetches user info and discards both outcomes.
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.GetUserInfo(new UserInfoNotifier() {
            @Override
            public void onUserInfoSuccess(UserInfo info) {
            }

            @Override
            public void onUserInfoFailure() {
            }
        });

    }

    public void openEmView() {


        // Opens the shop view with a fixed event id, a fixed shop category and four fixed colors,
        // all merged into one parameter map.
        HashMap<String, String> propMap = new HashMap<String, String>();
        propMap.put("eMExternalEventID", "r470");
        propMap.put("eMShopCategory", "tickets");

        //Colors parameter.
        HashMap<String, String> colorsMapProps = new HashMap<String, String>();
        colorsMapProps.put("primaryColor","#dd0000");
        colorsMapProps.put("primaryTextColor","#ffffff");
        colorsMapProps.put("secondaryColor","#083f77");
        colorsMapProps.put("secondaryTextColor","#ffffff");

        propMap.putAll(colorsMapProps);

        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,propMap);

    }

    /**
     * Method to display VenueView - Wallet/ViewBAř/Itinerary/ Help.
     *
     * @param type
     * @param UserDataMapProps
     */
    public void displayEmView(final EmViewType type, final HashMap<String, String> UserDataMapProps, final EmviewDisplayNotifier notifier) {

        // Handles only the wallet view; other types report NOT_SUPPORTED, and a null or empty map
        // does nothing at all. The map supplies the event id, shop category and colors. A color
        // key with an empty or null value takes its default resource, while an absent key leaves
        // that color empty.
        lanmefenEvent = null;
        if (UserDataMapProps != null && UserDataMapProps.size() > 0){
            String primary_color = "";
            String primary_text_color = "";
            String secondary_color = "";
            String secondary_text_color = "";
            String event_category = "";
            // -1 stands for no event id; isEmVenueEvent then finds no match unless an event
            // actually carries that id.
            String _event_id = "-1";

            /**
             * Happy path for LanmefenSDK - Pass eventID - eMExternalEventID in Map and get Wallet config and colors
             */
            for(Map.Entry fromAppp:UserDataMapProps.entrySet()){
                if(fromAppp.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    //Shop Category
                    if (fromAppp.getValue() != null) {
                        event_category = fromAppp.getValue().toString();
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("eMExternalEventID")){
                    //Event ID
                    if (fromAppp.getValue() != null) {
                        _event_id = fromAppp.getValue().toString();
                    }
                } else if(fromAppp.getKey().toString().equalsIgnoreCase("eMServiceType")){
                    //eMTickets/eMCheckin/eMConcierge
                    if (fromAppp.getValue() != null) {
                        fromAppp.getValue().toString();
                    }
                }

                if(fromAppp.getKey().toString().equalsIgnoreCase("primaryColor")){
                    //Primary color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        primary_color = fromAppp.getValue().toString();
                    }else{
                        primary_color = context.getResources().getString(R.string.default_primary_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("primaryTextColor")){
                    //Primary Text color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        primary_text_color = fromAppp.getValue().toString();
                    }else{
                        primary_text_color = context.getResources().getString(R.string.default_primarytext_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("secondaryColor")){
                    //Secondary Color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        secondary_color = fromAppp.getValue().toString();
                    }else{
                        secondary_color = context.getResources().getString(R.string.default_secondary_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("secondaryTextColor")){
                    //Secondary Text Color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        secondary_text_color = fromAppp.getValue().toString();
                    }else{
                        secondary_text_color = context.getResources().getString(R.string.default_secondarytext_color);
                    }
                }
            }

            /**
             * Fallback path for LanmefenSDK.
             */
            String discount_card_type="";
            String discount_percentage="";
            String copy_text ="";

            // isEmVenueEvent caches the matched event in lanmefenEvent, which is why the wallet
            // config is read after that call.
            if (isEmVenueEvent(_event_id) && lanmefenEvent!= null && lanmefenEvent.getWalletConfig() != null) {
                discount_card_type = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                if (discount_card_type!= null && !discount_card_type.trim().equals("") && discount_card_type.equalsIgnoreCase("mc")){
                    //Map the legacy "mc" card type to "2"
                    discount_card_type="2";
                }
                discount_percentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                copy_text = lanmefenEvent.getWalletConfig().getCopy_text();
            }

            //Set the theme color and promo card discount
            EmkitAppearanceConfig appearanceConfig = new EmkitAppearanceConfig();
            appearanceConfig.setPrimaryColor(primary_color);
            appearanceConfig.setPrimaryTextColor(primary_text_color);
            appearanceConfig.setSecondaryColor(secondary_color);
            appearanceConfig.setSecondaryTextColor(secondary_text_color);
            appearanceConfig.setDisplayCCPromoText(false);
            appearanceConfig.setPromoCardType(discount_card_type);
            appearanceConfig.setPromoCardDiscountPercentage(discount_percentage);
            appearanceConfig.setWalletConfigDescription(copy_text);

            // getEmkitMaster returns this same instance, so the config is saved through its
            // setAppearenceConfig.
            getEmkitMaster().setAppearenceConfig(appearanceConfig);

            new Gson().toJson(appearanceConfig);

            switch (type) {
                case EMVIEW_WALLET:
                    // A signed-in user goes straight to the wallet, and no success is reported to
                    // the notifier in this case.
                    if (isUserSignedIn()) {
                        //checking user is already logged in this will by pass the Identity screen
                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            VenueWalletManager.getInstance(context).openWallet(context);
                        }

                    } else {
                        ///not logged in so get the user to sign in
                        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void onTraceMessageId(String tmId) {
                                if(tmId!=null)
                                    Logger.i("Trace",tmId);
                            }

                            @Override
                            public void signInSuccess() {
                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                    VenueWalletManager.getInstance(context).openWallet(context);
                                }
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode error_type) {
                                notifier.failure(EmkitErrorCode.Unauthorized);
                                notifier.onTraceMessageId("");
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }
                        });

                        displayGettingScreen(false);
                    }
                    break;

                default:
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    notifier.onTraceMessageId("");
                    break;

            }
        }

    }


    /**
     * Opens one venue view chosen by type, using the event id, service type and colors from the
     * parameters. Before the switch it keeps a per-day event list cache on EmVenue: a cache from
     * another day or for another event id is dropped, and when nothing is cached it fetches the
     * general events once and calls itself again with the same arguments. A null or empty
     * parameter map stops after the order info step and reports nothing.
     */
    public void displayeMVenueView(final EmVenueViewType emvenueViewType, final HashMap<String, String> parameters, final EmVenueViewDisplayNotifier emVenueViewDisplayNotifier) {
        Logger.d("Testing","30072018 EmkitMaster");
        String emExternalEventID = "-1";
        lanmefenEvent = null;

        // With the wallet module, mobile ordering info is reset on every call to the location and
        // tenant ids from resources.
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
            boolean mapLookupPending = false;

            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if (entry.getValue() != null) {
                        String eMVenueShopCategory = entry.getValue().toString();
                    }
                }
                // The event id is also pushed to the wallet side as AppCustomData, replacing any
                // earlier value.
                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if (entry.getValue() != null) {
                        emExternalEventID = entry.getValue().toString();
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

            // On a first pass the lookup event is cleared; on the pass re-entered after fetching,
            // eventlistFlag is false and the lookup event stays.
            if (eventlistFlag) {
                emvenueMaster.setLookupEvent(null);
            }

            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                // The cache date is today's date in MM/dd/yyyy form. A list cached on another day
                // is cleared together with the venue event lists and the tag response.
                if (EmVenue.emvenueEventsDate != null && !(new VzCalendar().toString("MM/dd/yyyy").equalsIgnoreCase(EmVenue.emvenueEventsDate))) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);

                }
                // A cached list for a different event id is cleared too, so the next step fetches
                // again.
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
                // event's wallet config. Without a matched event or its wallet config they stay "".
                if (isEmVenueEvent(emExternalEventID)) {
                    if (lanmefenEvent != null && lanmefenEvent.getWalletConfig() != null) {
                        walletPromoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                        if (walletPromoCardType != null && !walletPromoCardType.trim().equals("")) {
                            if (walletPromoCardType.equalsIgnoreCase("mc")) {
                                walletPromoCardType = "2";
                            }
                        }

                        promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                        walletPromoDescr = lanmefenEvent.getWalletConfig().getCopy_text();
                    }

                } else if (emvenueViewType.getValue() == EmVenueViewType.EMVENUEVIEW_MAP.getValue()) {
                    // Map view for an id not in the list: the event is looked up by external id.
                    // On a hit it is kept in mapPastEvent and handed to EmvenueMaster, then the
                    // outdoor map opens.
                    final String finalEmExternalEventID = emExternalEventID;
                    mapLookupPending = true;
                    emvenueMaster.getEventByExternalEventId(emExternalEventID, 1,
                            new GetEventByQueryNotifier() {
                                @Override
                                public void onSuccess(EmvenueEvents emvenueEvent) {
                                    // A response without an event id counts as not found.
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
                                    emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            });
                }
            } else {
                if (eventlistFlag) {
                    // With no usable event id, meaning null, blank or -1, there is nothing to
                    // fetch, and the method goes on with empty wallet fields.
                    if (emExternalEventID == null || emExternalEventID.trim().isEmpty() || emExternalEventID.equalsIgnoreCase("-1")) {

                    } else {
                        // Remembering the id lets the next call notice a change of event and drop
                        // the cache.
                        EmVenue.emExternalEventID = emExternalEventID;
                        VenueAPIService venueAPIService = new VenueAPIService(context);
                        venueAPIService.getGeneralEvents(new EmvenueTicketEventListNotifier() {
                            @Override
                            public void emvenueonEventListSuccess(EmvenueTicketEventList emvenueEventList) {
                                if (emvenueEventList != null && emvenueEventList.getEventList() != null) {
                                    EmVenue.emvenueEventList = emvenueEventList;
                                    // The list is cached with today's date, then the method calls
                                    // itself with eventlistFlag false, so the second pass uses the
                                    // cache and does not fetch again.
                                    EmVenue.emvenueEvents = EmVenue.emvenueEventList.getEventList();
                                    EmVenue.emvenueEventsDate = new VzCalendar().toString("MM/dd/yyyy");
                                    eventlistFlag = false;
                                    displayeMVenueView(emvenueViewType, parameters, emVenueViewDisplayNotifier);
                                }
                            }

                            @Override
                            public void emvenueonEventListFailure() {
                                // A failed fetch also calls again with eventlistFlag false; that
                                // pass finds no cache and goes on without event data.
                                eventlistFlag = false;
                                displayeMVenueView(emvenueViewType, parameters, emVenueViewDisplayNotifier);
                            }
                        });
                        // The first pass stops here; the pass started from the callback reports
                        // the result.
                        return;
                    }
                }
            }
            // Reset so that the next outside call may fetch again.
            eventlistFlag = true;
            // The config also carries the event id as the tournament id; the wallet promo fields
            // stay empty when no event matched.
            EmkitAppearanceConfig emkitAppearanceConfig = new EmkitAppearanceConfig();
            emkitAppearanceConfig.setPrimaryColor(primaryColor);
            emkitAppearanceConfig.setPrimaryTextColor(primaryTextColor);
            emkitAppearanceConfig.setSecondaryColor(secondaryColor);
            emkitAppearanceConfig.setSecondaryTextColor(secondaryTextColor);
            emkitAppearanceConfig.setDisplayCCPromoText(false);

            emkitAppearanceConfig.setPromoCardType(walletPromoCardType);
            emkitAppearanceConfig.setPromoCardDiscountPercentage(promoCardDiscountPercentage);
            emkitAppearanceConfig.setTournamentID(emExternalEventID);
            emkitAppearanceConfig.setWalletConfigDescription(walletPromoDescr);
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);
            switch (emvenueViewType) {
                case EMVENUEVIEW_MAP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_MAP", "Map");
                    // A pending event lookup reports the result itself.
                    if (mapLookupPending) break;
                    // Opens when the id matches the event from an earlier map lookup or one in the
                    // cached list; otherwise it reports NOT_SUPPORTED.
                    if ((mapPastEvent != null && emExternalEventID.equals(mapPastEvent.getExternalEventId1())) || isEmVenueEvent(emExternalEventID)) {
                        EmkitMapsMaster.getInstance(context).openOutdoorMap(emExternalEventID);
                        emVenueViewDisplayNotifier.success(null);
                    } else {
                        emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                case EMVENUEVIEW_ACCOUNTMANAGER:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_ACCOUNTMANAGER", "MyTickets");
                    String myTicketUrl = context.getResources().getString(R.string.tm_my_tickets_url);
                    // The link carries provider=tmweb, so openTicketMaster(Uri) forwards it. The
                    // URL comes from the tm_my_tickets_url resource and is not encoded.
                    Uri uri = Uri.parse("emvenue://ticketmaster?provider=tmweb&link=" + myTicketUrl);
                    openTicketMaster(uri);
                    emVenueViewDisplayNotifier.success(null);
                    break;
                case EMVENUEVIEW_SHOP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_SHOP", "Buy Tickets");
                    final String externalId = emExternalEventID;
                    final SharedPreferences pref = context.getSharedPreferences("emkit_info", context.MODE_PRIVATE);
                    // An sso_logout flag of "1" in emkit_info means signing out first. The flag is
                    // reset to "0" only when sign-out succeeds, and in both outcomes the view is
                    // then opened or refused exactly as in the normal path.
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
                case EMVENUEVIEW_WALLET:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_WALLET", "Wallet Click");
                    final SharedPreferences pref1 = context.getSharedPreferences("emkit_info", context.MODE_PRIVATE);
                    // Same sign-out-first handling as the shop view; the wallet decision below is
                    // the same in all three branches.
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
                        // A signed-in user gets the wallet. Otherwise stored member info decides:
                        // a HOST account calls displayGettingScreen, any other account opens the
                        // wallet, and no stored info opens the venue access page through
                        // EmvenueMaster.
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
                    // No event id, meaning empty or -1, opens the combined events screen and
                    // reports nothing. A real id needs a cached list that contains it.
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
                    // The matched event supplies the config. eMVRideShare opens ride share and
                    // eMVNavigate opens navigation, both ignoring case, each with the place names
                    // of the event's venue. Any other service type opens nothing but still reports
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
                default:
                    emVenueViewDisplayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;


            }
        }


    }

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
        // Checks only the event kept from the last map lookup; eventId must be non-null whenever
        // such an event exists.
        if (mapPastEvent != null && eventId.equals(mapPastEvent.getExternalEventId1())) {
            return true;
        }
        return false;
    }

    //Opens the access page when the wallet module is available
    public void displayGettingScreen(boolean fromMapActivity) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            new VZAccessPageHandler(context);
        }
    }

    //Method to get the card details
    public void getCardData(String magNumber) {
        // Card details are requested with the SDK user id; no result comes back through this
        // method.
        EmkitCardsMaster.getInstance(context).getCardIDDetails(magNumber, getSDKUserId());
    }

    //Method to view cards
    public void openCardListActivity() {
        Intent intent = new Intent(context, CardListActivity.class);
        // NEW_TASK lets the shared context start the activity even when it is not an Activity.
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
        // Returns the package's version name, or an empty string when the package lookup fails;
        // versionName itself may be null.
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
        // The app id comes from the wallet module's resources. The proxy call needs a JWT, so a
        // token failure reports onProxyResultError without calling the proxy.
        String emvenueappid = context.getString(com.alnovex.venuewallet.R.string.emvenue_app_id);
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
        // The authentication token request needs the JWT first; a JWT failure reports
        // onAuthenticationResultError.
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
        // With the wallet module, the config goes to the e-commerce appearance handler; without
        // it, EmkitInitMaster stores it.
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
        // Does nothing without the wallet module, and there is no callback to report that.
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
        // A new IgniteManager is built for the team id on each call, and the answer is delivered
        // on the main dispatcher.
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
        // Users who are already authorized are linked at once. Others see the sign-in screen
        // first: a ready token goes on to linking, and cancelling reports false.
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
     * Reads member info and writes the member id and email into profile properties named for the
     * team. When the member id contains dots, only the part after the last dot is kept, so
     * 1.22.333 becomes 333. A successful update reports linked, while errors or missing
     * authentication report not linked.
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

                if (member.getArchticsMember() != null && member.getArchticsMember().getMemberId() != null) {
                    String ids = member.getArchticsMember().getMemberId();
                    if (ids.contains(".")) {
                        String[] arrayids = ids.split("\\.");
                        ids = arrayids[arrayids.length - 1];
                    }
                    submittedData.put(getTMIDProperty(teamId), ids);
                }

                if (member.getArchticsMember() != null && member.getArchticsMember().getEmail() != null) {
                    submittedData.put(getTMEmailProperty(teamId), member.getArchticsMember().getEmail());
                }

                // The update is sent even when neither value was present, in which case the map is
                // empty.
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
        // Writes empty strings to both properties to unlink; the result is only logged.
        HashMap<String, String> submittedData = new HashMap<>();

        submittedData.put(getTMIDProperty(teamId), "");
        submittedData.put(getTMEmailProperty(teamId), "");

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
        // Looks in the user details for the team's account id property, compared ignoring case,
        // with a non-blank value.
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String apiId) {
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
                accountLinkListener.isAccountLinked(true);
            }
        });
    }

    public void openAXSTicketModule(String eventId) {
        // Opens tickets with linking allowed. eventId is passed on to openAXS, which uses it to
        // name the properties written after sign-in.
        openAXS(eventId, true);
    }

    //AXS Tickets
    public void linkAxsAccount(boolean canLinkAccount) {
        // An empty id makes the property names fall back to the tenant id.
        openAXS("", canLinkAccount);

    }

    public boolean isAxsAuthorized() {
        // Boolean.TRUE.equals turns a null answer into false.
        return Boolean.TRUE.equals(VzAxsManager.INSTANCE.isAxsAuthorized());
    }

    public void axsSignOut() {
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            VzAxsManager.INSTANCE.axsSignOut();
        }
    }

    public void linkAxsAccountNow(AxsSignInLinkNotifier axsSignInLinkNotifier) {
        // Does nothing without the AXS module, so no callback arrives then. A non-null result
        // writes accountId and accountEmail, when present, into the AXS profile properties and
        // reports the update result; a null result reports false.
        ticketType = "axs";
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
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
        // Clears both AXS properties with empty strings when the module exists; the result is only
        // logged.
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
        // Without the AXS module no callback arrives.
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            checkAXSTicketAccount(accountLinkNotifier);
        }
    }

    private void checkAXSTicketAccount(AxsAccountLinkNotifier accountLinkNotifier) {
        // Linked means the AXS account id property is present with a non-blank value.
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
                accountLinkNotifier.isAccountLinked(true);
            }
        });
    }

    // Check whether SeatGeek account is linked or not
    public void isSeatGeekAccountLinked(SGAccountLinkNotifier accountLinkNotifier) {
        // Without the module reported by isSeatGeekModuleAvailable, no callback arrives.
        ticketType = "seatgeek";
        if (EmkitUtility.getInstance(context).isSeatGeekModuleAvailable())
            checkSGTicketAccount(accountLinkNotifier);
    }

    private void checkSGTicketAccount(SGAccountLinkNotifier accountLinkNotifier) {
        // Same check as checkAXSTicketAccount, for the SeatGeek account id property.
        // updateSeatGeekProfile passes a lambda as the notifier.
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
                accountLinkNotifier.isAccountLinked(true);
            }
        });
    }

    private void openAXS(String eventId, boolean canLinkAccount) {
        // After the tickets screen reports a sign-in, the account id and email are written only
        // when canLinkAccount is true and a result map came back.
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            VzAxsManager.openMyTickets(context, new AXSSignInNotifier() {
                @Override
                public void onSuccess(HashMap<String, String> resultMap) {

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
        // Opens the SeatGeek screen and, after login, links the account through
        // updateSeatGeekProfile with a notifier that ignores the result; a login failure is
        // dropped.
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
        // Links only when the module exists and VzSeatGeekManager is already authenticated;
        // otherwise no callback arrives.
        if (EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()) {
            if (VzSeatGeekManager.isAuthenticated()) {
                VzSeatGeekUser userDetails = VzSeatGeekManager.getSeatGeekUserDetails(context);
                updateSeatGeekProfile(userDetails, seatGeekLinkNotifier);
            }
        }
    }

    public void unLinkSeatGeekAccount() {
        ticketType = "seatgeek";
        // Clears both SeatGeek properties with empty strings; the result is only logged.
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
        // Checks the link first. An account that is already linked reports success without
        // writing; otherwise the user id and email are written when they are non-null and the
        // update result is reported.
        HashMap<String, String> submittedData = new HashMap<>();
        checkSGTicketAccount(alreadyLinked -> {
            if (!alreadyLinked) {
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
                notifier.isSignedInSuccess(true);
            }
        });
    }

    //Emvenue External Ticket Buy operations
    //Opens the external (Paciolan) buy tickets module
    public void openExternalBuyTicketModule() {
        // This and the next four external ticket methods do nothing without the wallet module.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyTicketsModule();
        }
    }

    public void openPaciolanBuyParkingModule(){
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyParkingModule();
        }
    }
    public void clearTicketsData() {
        // logoutFromSDK calls this too, as part of clearing the session.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
        }
    }

    public void registerForEmkitUserPlaces(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer){
        // Registers only when beacon services are on; otherwise the notifier is dropped without
        // notice.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            ProximityMaster.getInstance(context).setEmkitUserPlacesUpdatedNotifer(emkitUserPlacesUpdatedNotifer);
        }
    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier(){
        // Static, so it reads the static context, which must already be set. It returns null when
        // beacon services are off.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            return ProximityMaster.getPlaceUpdateNotifier();
        }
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
        // Gated by the accountLinking boolean resource; when it is false nothing is written.
        if (!context.getResources().getBoolean(R.bool.accountLinking)) {
            return;
        }
        TicketmasterMemberInfo tm = dto.getTmMemberInfo();
        // Needs an account number. The number is written as TM_Account_Number and under the team's
        // id property, and the email goes under the team's email property; both names come from
        // format templates filled with the team id, or with an empty string when there is none.
        if(tm!=null && tm.getTmAccountNumber() != null) {
            HashMap <String,String> keyValue=new HashMap<String,String>();
            keyValue.put("TM_Account_Number",tm.getTmAccountNumber());
            if(tm.getTeamID() != null){
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_id),tm.getTeamID()),tm.getTmAccountNumber());
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_email),tm.getTeamID()),tm.getTmMemberEmail());
            }else{
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_id),""),tm.getTmAccountNumber());
                keyValue.put(String.format(context.getString(R.string.emkit_tm_account_email),""),tm.getTmMemberEmail());
            }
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
        // Needs the wallet module and a signed-in user; otherwise the notifier gets an empty trace
        // id and Unauthorized. A tenantAccountId query parameter switches mobile ordering and the
        // wallet to that tenant and location before their config loads. Every path ends in
        // openWallet, which receives the link and the notifier.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            String walletUrl = deeplink;

            Uri uri = Uri.parse(walletUrl);
            String tanentAccountID = uri.getQueryParameter("tenantAccountId");
            String locationID = uri.getQueryParameter("location");

            // A blank or missing tenant id skips the config load and opens the wallet at once.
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
                        // A non-empty sponsorship image from the loaded config is set on the
                        // sponsor bar before the wallet opens.
                        String walletSponsorshipImage = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if(walletSponsorshipImage != null && !walletSponsorshipImage.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(walletSponsorshipImage);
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
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    /*
     * SDK Integration code - Call Loyalty / Order & Pay API using Deep
     * Link
     */
    public void getSDKWallet(String deeplink, EmkitDeeplinkNotifier notifier) {
        // Same as getAppWallet, but opens the wallet with the context and reports success itself,
        // with the link and a null fragment, whether or not the config loads.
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
        // Also pushed to the wallet and ticket masters when the wallet module exists.
        this.appCustomData = appCustomData;
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(context).setAppCustomData(appCustomData);
            EmVenueTicketMaster.getInstance(context).setAppCustomData(appCustomData);
        }
    }

    public void getMenuListById(String menuId, MenuListNotifier menuListNotifier) {
        // Both getMenuListById forms send the user menu parameters from geteMVenueMenuParams and
        // forward the results unchanged.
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
        // The open is logged with the instant push id before the message type is read.
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Notification_Open");
        logEvent.setEventType("INSTANT_PUSH");
        logEvent.setEventValue(String.valueOf(emkitMessage.getInstantPushId()));
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
        if(emkitMessage != null && emkitMessage.getType() != null) {
            // deeplink messages go through handleDeepLink. A null link gets no callback, and any
            // deep link failure is reported as NOT_SUPPORTED.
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
                    // link messages open a web view, and no success is reported.
                    EmkitInstance.getInstance(context).launchWebView(context, emkitMessage.getDeeplinkUrl());
                } else {
                    notifier.onTraceMessageId("");
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                }
            } else if (emkitMessage.getType().equalsIgnoreCase("cards")) {
                // Check which card to be openend
                String cardData = null;
                if(emkitMessage.getDeeplinkUrl() != null && emkitMessage.getDeeplinkUrl().trim().length() > 0){
                    // cards messages take the value of the second &-separated pair. For example,
                    // a=1&card=42 passes 42 to getCardData, while a=1 alone, or a second pair
                    // without =, reports DATA_NOT_AVAILABLE. No success is reported.
                    String[] keyValuePairs = emkitMessage.getDeeplinkUrl().split("&");
                    if(keyValuePairs != null && keyValuePairs.length > 1) {
                        String entry = keyValuePairs[1];
                        String[] keyValue = entry.split("=");
                        if(keyValue != null && keyValue.length > 1){
                            cardData= keyValue[1];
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
        // While airshipEnabled is set, this and the two delete calls fail at once with
        // DATA_NOT_AVAILABLE.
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
        // Without the wallet module no callback arrives. A failure reports onFailure and then an
        // empty trace id.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            EmvenueExternalTicketMaster.getInstance(context).loginWithPaciolan(new EmvenueTpSignInNotifier() {
                @Override
                public void onSuccess() {
                    signInNotifier.onSuccess();
                }

                @Override
                public void onFailure() {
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
        // Like getSDKWallet, but opens Pay and Manage and does not set the wallet's tenant or
        // location. The unauthorized path reports the failure before the empty trace id, the
        // reverse of the two wallet methods.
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
            notifier.onFailure(EmkitErrorCode.Unauthorized);
            notifier.onTraceMessageId("");
        }
    }

    // Runs only when the app is not a server app
    public void callWalletAPI(){

        // Wallet preparation with no result. Both stored notifiers are cleared, so a later
        // unAuthorizedError reaches nobody. For a signed-in user with the wallet module, the token
        // request must succeed and the wallet config must be absent with no call running; then
        // wallet services and the mobile ordering config load with the location and tenant from
        // resources.
        String isServerApp = context.getString(R.string.is_server_app);

        if(isServerApp.equalsIgnoreCase("0")) {

            deeplinkNotifier=null;
            walletAPINotifier=null;

            if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                if (isUserSignedIn()) {
                    VenueWalletManager.getInstance(context).setAppContext(null);
                    VenueWalletManager.getInstance(context).setAppLoginFlag(false);

                    identityManager.getAccessToken(new IdentityTokenNotifier() {
                        @Override
                        public void onSuccess(String accessToken) {
                            if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null
                                    && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                                // Marking the call as running makes overlapping requests skip this
                                // block until the wallet side clears the mark.
                                VenueWalletManager.getInstance(context).setAPICallHappening(true);

                                //call wallet services API
                                WalletServicesManager.getInstance(context).callWalletAPI();

                                OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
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

    /**
     * Reporting variant. The notifier gets an error when the module is missing, no session exists,
     * or the config is already loaded or loading, LOYALTY_USER_NOT_SIGNEDIN when no token comes
     * back, and the mobile ordering result otherwise. Unlike the no-argument form, this one has no
     * server-app check.
     */
    public void callWalletAPI(final PrepareWalletNotifier notifier){
        deeplinkNotifier = null;
        // Stored so that unAuthorizedError can report to it for as long as deeplinkNotifier stays
        // null.
        walletAPINotifier = notifier;
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            if (isUserSignedIn() ) {
                VenueWalletManager.getInstance(context).setAppContext(null);
                VenueWalletManager.getInstance(context).setAppLoginFlag(false);

                identityManager.getAccessToken(new IdentityTokenNotifier() {
                    @Override
                    public void onSuccess(String accessToken) {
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
        // A non-blank argument wins, then the tenantAccountID resource, then an empty string, each
        // filled into the emkit_axs_account_id template. For example, an empty argument with
        // tenant 55 fills the template with 55.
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
        // Same order as the AXS id: argument, then tenant id, then empty, using the SeatGeek id
        // template.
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
        // Same order, using the AXS email template; the argument is only a format value and is not
        // checked to be an email.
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
        // Same order, using the SeatGeek email template.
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
        // Reverse order: a non-blank tenantAccountID wins over the given id, so with tenant 55 and
        // team T the template gets 55 and the team id is ignored. The id is used only when the
        // tenant is blank.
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
        // Same order as getTMIDProperty, using the email template.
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
        // Reports to the deep link notifier when one is set; otherwise it reports to the wallet
        // notifier, and only if the wallet module exists. Exceptions thrown by either notifier are
        // swallowed.
        if (deeplinkNotifier != null) {
            try {
                deeplinkNotifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } catch (Exception e) {
            }
        } else if (walletAPINotifier != null) {
            try {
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
        // True whenever EmkitInitMaster holds a sign-in notifier, which displayEmView sets for a
        // signed-out wallet request.
        return EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null;
    }

    /**
     * Proceeds to the SDK flow after sign-in.
     * Notifies the user sign-in notifier of success or failure.
     *
     * @param success true if sign-in was successful, false otherwise.
     */
    public void proceedToSDKFlowPostSignIn(boolean success) {
        // Requires a stored sign-in notifier, so check isSDKInvokedFlow first; a missing one
        // throws NullPointerException. A failure is reported as Forbidden, followed by an empty
        // trace id.
        if (success) {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInSuccess();
        } else {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure(EmkitErrorCode.Forbidden);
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
        // Turns a module app link into an emvenue deep link with the API key in its scheme. The
        // module inseatordering, ignoring case, builds a buy/inseatorder link, and any other
        // module builds a buy/mobileorder link with native=true and inseat=false. Without a module
        // parameter the link stays null, so handleDeepLink reports NOT_SUPPORTED; a null uri
        // throws and is reported as DATA_NOT_AVAILABLE.
        try {
            uri.getPath();
            String module = uri.getQueryParameter("module");
            String provider = uri.getQueryParameter("provider");
            String type = uri.getQueryParameter("type");
            String locationId = uri.getQueryParameter("locationId");
            String deeplinkStr = null;
            if (module != null) {
                if (module.equalsIgnoreCase("inseatordering")) {
                    // Missing locationId, type or provider parameters are concatenated as the
                    // literal text "null", and values are percent-encoded before going into the link.
                    deeplinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/inseatorder" + "?location=" + Uri.encode(locationId) + "&type=" + Uri.encode(type) + "&provider=" + Uri.encode(provider) + "&tenantAccountId=" + context.getString(R.string.tenantAccountID);
                } else {
                    deeplinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/mobileorder" + "?location=" + Uri.encode(locationId) + "&type=" + Uri.encode(type) + "&provider=" + Uri.encode(provider) + "&tenantAccountId=" + context.getString(R.string.tenantAccountID) + "&native=true&inseat=false";
                }
            }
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
        // Accepts primaryColor, primaryTitleColor, navBarImage and backButtonColor, ignoring case.
        // Colors without a # get one added in front, so ff0000 becomes #ff0000, and blank values
        // are skipped. The config is saved after each entry, so with an empty map nothing is
        // saved.
        Iterator<Map.Entry<String, String>> iterator = colorSchemes.entrySet().iterator();
        EmkitAppearanceConfig config = new EmkitAppearanceConfig();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                String color = entry.getValue();
                if (color != null && !color.trim().isEmpty()) {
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
            // Starting the progress activity is wrapped so that a failure there is ignored and
            // sign-in still goes on.
            Intent emkitIntent = new Intent(context, EmkitProgressActivity.class);
            emkitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(emkitIntent);
        } catch (Exception e) {

        }
        // Exchanges the code and state for a sign-in and, on success, inits EmkitInitMaster for
        // the returned uuid. Init success finishes the progress activity, runs postInitFlow and
        // opens the wallet, and a sign-in failure shows both messages in an alert on the progress
        // activity. A null uuid or an init failure does nothing more.
        identityManager.getTmSsoAuth(authCode, state, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile vzUserProfile) {
                Logger.t("Login with Ticket master Success", "");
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
        // Parks a one-shot logout notifier on the mobile ordering master, then opens the sign-out
        // web page. On web sign-out success the notifier clears itself, runs logoutFromSDK and
        // reports success whatever that call returns; a web failure only clears it. Without the
        // wallet module nothing happens.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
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
        // Device info is sent only when airshipEnabled is false, and both outcomes are ignored.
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
        // Returns true as soon as a non-empty value is sent with the wallet module present, before
        // the card request answers; both answers are only logged.
        boolean isSuccess = false;
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            if (value != null && !value.isEmpty()) {
                isSuccess = true;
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
        // Builds a fresh identity core on each call rather than reusing identityManager, and
        // attaches that core's auth token to a non-null profile.
        IdentityCore identityCore =  IdentityConfig.buildIdentityCore(context);
        VzUserProfile profile = identityCore.getUserProfile();
        if(profile != null){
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
        // Builds the sign-in URL from the caller's client id, scope and redirect URI, plus the
        // response type, nonce, response mode and org id from resources. Map.of rejects null
        // values, which is why the caller's values go through parseOicValue.
        String url= "";
        String urlData = context.getString(R.string.livelike_baseurl);

        Map<String,String> orderedMap = Map.of(
                "client_id",parseOicValue(client_id),
                "scope",parseOicValue(scope),
                "redirect_uri",parseOicValue(redirect_uri),
                "response_type",context.getString(R.string.livelike_response_type),
                "nonce",context.getString(R.string.livelike_nonce),
                "response_mode",context.getString(R.string.livelike_response_mode),
                "orgId",context.getString(R.string.orgId)
        );

        // URLEncoder.encode with a Charset exists on Android only from API 33, so older devices
        // use Uri.Builder, whose appendQueryParameter encodes each pair itself. On the newer path
        // the joined pairs are appended to the base string with no separator added, and an
        // encoding exception leaves the URL empty.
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
                        entry.getKey(),
                        entry.getValue()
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
        // Turns null into an empty string; an empty string is returned as it is.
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
        // Only client_id is checked for null; a missing scope or redirect URI becomes an empty
        // string. The stored deeplinkNotifier is cleared first.
        deeplinkNotifier = null;
        if (client_id != null) {
            String siginUrl = getOicLinkUrl(client_id, scope, redirect_uri);
            EmkitMaster.getInstance(context).openOicWebview(siginUrl, notifier);
        } else {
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
        // A null link gets an empty trace id and NOT_SUPPORTED; any other link goes to the SSO web
        // view.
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
        // Without a radar client, the notifier gets a fixed JSON location with latitude and
        // longitude both 0.
        if (radarClient != null) {
            radarClient.getUserGeofence(new InterfaceLocationObserver() {
                @Override
                public void onLocation(String s) {
                    notifier.onLocationSuccess(s);
                }
            });
        } else {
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
        // Registering replaces any listener that RadarClient held before, and passing null removes
        // it.
        if (notifier == null) {
            // Clearing the previous Radar Listener
            RadarClient.Companion.setRadarNotifier(null);
        } else {
            VzRadarEvent event = RadarClient.Companion.getUserRadarEventType();
            if(event.getVzRadarEventType() != VzRadarEventType.NONE) {
                // Report the already detected radar event right away
                notifier.radarDetected(event.getLocationDetails(), event.getVzRadarEventType());
            }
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
