/*
 * Acts as one process-wide facade that turns host calls into init-core and network requests and
 * adapts their listeners to the SDK's notifier interfaces. The instance, its init core and its
 * network client are built once from the application context. The user id for user data, inbox and
 * category calls is read fresh from InitV2Utility each time. Network answers are mapped from the
 * HTTP status to either the body string or an error code or message. Small values are kept in
 * SharedPreferences and written with asynchronous apply.
 */
package com.alnovex.initv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.initv2.core.EmKitInitListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.UserAppData;
import com.alnovex.initv2.network.InitNetwork;
import com.alnovex.initv2.network.InitNetworkCore;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.initv2.utility.LanmefenProxyApiService;
import com.google.gson.Gson;
import com.lanmefen.utils.network.NetworkListener;
import com.lanmefen.utils.network.NetworkResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * The init side of the SDK for EmkitMaster: init, user data updates and reads, logout, and the
 * small values kept in the "emkit_info" preferences (TM member info, notification flag, wallet
 * appearance, external ids).
 */
public class EmkitInitMaster {
    /**
     * EmkitInstance uses the same file name for its preferences, so key names here and there must
     * stay distinct.
     */
    private static final String PREFS = "emkit_info";
    @SuppressLint("StaticFieldLeak")
    private static EmkitInitMaster instance;

    private final Context context;
    private final InitCore initCore;
    private final InitNetworkCore network;
    private UserSignInNotifier userSignInNotifier;

    private EmkitInitMaster(Context context) {
        // Prefers the application context so the singleton does not hold an activity; falls back
        // to the given context when that returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initCore = InitConfig.buildInitCore(this.context);
        // The network client is keyed by the API key string resource.
        network = new InitNetwork(this.context.getString(R.string.emkitAPIKey));
    }

    /**
     * Synchronized so concurrent first calls build one instance; contexts passed on later calls
     * are ignored.
     */
    public static synchronized EmkitInitMaster getInstance(Context context) {
        if (instance == null) instance = new EmkitInitMaster(context);
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Adapts the init core's listener. The error text is dropped, and a null notifier means the
     * outcome is not reported.
     */
    public void initEmkit(String identityGuid, final EmkitInternalInitNotifier notifier) {
        initCore.initEmKit(identityGuid, new EmKitInitListener() {
            @Override
            public void onSuccess() {
                if (notifier != null) notifier.emkitInitSuccess();
            }

            @Override
            public void onFailure(String error) {
                if (notifier != null) notifier.emkitInitFailure();
            }
        });
    }

    public void updateUserInfo(String appUserId, Map<String, String> profileProperties, EmkitUpdateUserNotifier notifier) {
        // Profile properties go out with no external ids.
        initCore.updateUserInfo(appUserId, profileProperties, null, notifier);
    }

    /** Links the venue app user and the identity GUID to the SDK user. */
    public void updateUserInfo(String appUserId, String identityGuid) {
        // Only non-null ids become map entries, so with both null an empty map is sent. No
        // notifier is passed, so the result is not reported.
        Map<String, String> externalIds = new HashMap<>();
        if (appUserId != null) externalIds.put("appUserId", appUserId);
        if (identityGuid != null) externalIds.put("Identity_GUID", identityGuid);
        initCore.updateUserInfo(appUserId, null, externalIds, null);
    }

    public void updateExternalObject(Map<String, String> externalIds) {
        // The map's appUserId entry, if present, also goes as the user id argument; without it
        // that argument is null.
        initCore.updateUserInfo(externalIds.get("appUserId"), null, externalIds, null);
    }

    public void updateProfilePicture(Map<String, String> pictureData, final EmkitProfilePictureNotifier notifier) {
        // Picture data travels as profile properties with no user id.
        initCore.updateUserInfo(null, pictureData, null, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserError() {
                notifier.pictureUploadFailure("Profile picture upload failed");
            }

            @Override
            public void onUpdateUserSuccess(String responseString) {
                // Gson returns null for an empty body; for example, "" gives data null and the
                // "Empty response" failure.
                UserAppData data = new Gson().fromJson(responseString, UserAppData.class);
                if (data == null) notifier.pictureUploadFailure("Empty response");
                else notifier.pictureUploadSuccess(data);
            }
        });
    }

    public void getUserDetails(final UserDetailsNotifier notifier) {
        // Success needs both a 2xx status and a body. The parsed UserAppData is serialized back to
        // JSON, so the notifier gets a string.
        network.getUserData(InitV2Utility.getInstance(context).getEmp2UserId(), new NetworkListener<UserAppData>() {
            @Override
            public void onResponse(Request request, NetworkResponse<UserAppData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    notifier.onUserDetailsSuccess(new Gson().toJson(response.body()));
                } else {
                    notifier.onUserDetailsFailure();
                }
            }

            @Override
            public void onFailure(Request request, Throwable t) {
                notifier.onUserDetailsFailure();
            }
        });
    }

    public void emKitLogOut(SignOutListener listener) {
        initCore.emKitUserLogOut(listener);
    }

    public void invokeProxyAPI(String appId, String authToken, EmkitProxyRequestObject requestObject, LanmefenProxyNotifier notifier) {
        // A new proxy service is built for each call with the application context.
        new LanmefenProxyApiService(context).getResponseFromProxy(appId, authToken, requestObject, notifier);
    }

    /**
     * Held only in memory on the singleton and replaced by each call; null clears it.
     */
    public void setUserSignInNotifier(UserSignInNotifier notifier) {
        userSignInNotifier = notifier;
    }

    public UserSignInNotifier getUserSignInNotifier() {
        return userSignInNotifier;
    }

    public void saveTMMemberInfo(String tmMemberInfo) {
        // apply writes asynchronously, but the getter sees the new value at once from the
        // in-memory preferences.
        prefs().edit().putString("tmMemberInfo", tmMemberInfo).apply();
    }

    public String getTMMemberInfo() {
        // null when never saved or after clearTMMemberInfo.
        return prefs().getString("tmMemberInfo", null);
    }

    public void clearTMMemberInfo() {
        prefs().edit().remove("tmMemberInfo").apply();
    }

    public void setNotificationFlag(String value) {
        prefs().edit().putString("notification_flag", value).apply();
    }

    public void saveEMWalletAppearenceConfig(EmkitAppearanceConfig config) {
        // Stored as Gson JSON. Gson omits null fields by default, while the boolean is always
        // written.
        prefs().edit().putString("wallet_appearance_config", new Gson().toJson(config)).apply();
    }

    /**
     * Read on each call, so requests follow whichever user InitV2Utility holds at that moment.
     */
    private String userId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    /** The inbox calls answer with the service's JSON, or with why they failed (no user or no answer: no data). */
    private NetworkListener<String> inboxListener(final EmkitInboxNotifier notifier) {
        // Shared by all inbox calls. A 2xx with a body succeeds, and 401 and 403 map to their own
        // codes. Anything else, such as a 204 with no body or a 500, and any transport failure
        // give DATA_NOT_AVAILABLE.
        return new NetworkListener<String>() {
            @Override
            public void onResponse(Request request, NetworkResponse<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    notifier.success(response.body());
                } else if (response.code() == 401) {
                    notifier.failure(EmkitErrorCode.Unauthorized);
                } else if (response.code() == 403) {
                    notifier.failure(EmkitErrorCode.Forbidden);
                } else {
                    notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                }
            }

            @Override
            public void onFailure(Request request, Throwable t) {
                notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
            }
        };
    }

    /** The user's inbox messages ({"messages": [..]}), those named messageName when one is given. */
    public void getInboxMessagesDetails(EmkitInboxNotifier notifier, String messageName, String from, String to) {
        // messageName, from and to pass through unchanged; their formats are up to the network
        // layer.
        network.getInboxMessages(userId(), messageName, from, to, inboxListener(notifier));
    }

    public void getUnReadInboxDetails(EmkitInboxNotifier notifier) {
        network.getUnreadInbox(userId(), inboxListener(notifier));
    }

    public void getDeleteInboxDetails(String messageId, EmkitInboxNotifier notifier) {
        // A single id is wrapped in a one-element list so both delete paths share one network
        // call.
        network.deleteInboxMessages(userId(), Collections.singletonList(messageId), inboxListener(notifier));
    }

    public void deleteMessages(String[] messageIds, EmkitInboxNotifier notifier) {
        network.deleteInboxMessages(userId(), Arrays.asList(messageIds), inboxListener(notifier));
    }

    /** The app's notification categories with the user's subscriptions ({"categories": [..]}). */
    public void getNotificationCategories(final NotificationCategoriesNotifier notifier) {
        // Failures become localized messages. 401 gives unauthorized, 500 and above give bad
        // gateway, and anything else, for example 403 or a 2xx without a body, gives no content. A
        // transport failure gives no network.
        network.getNotificationCategories(userId(), new NetworkListener<String>() {
            @Override
            public void onResponse(Request request, NetworkResponse<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    notifier.onSuccess(response.body());
                } else {
                    notifier.onFailure(context.getString(response.code() == 401 ? R.string.emkit_inbox_unauthorized
                            : response.code() >= 500 ? R.string.emkit_inbox_bad_gateway : R.string.emkit_inbox_no_content));
                }
            }

            @Override
            public void onFailure(Request request, Throwable t) {
                notifier.onFailure(context.getString(R.string.emkit_inbox_no_network));
            }
        });
    }

    public void setNotificationCategories(List<NotificationCategory> categories, final NotificationCatNotifier notifier) {
        // Only the HTTP status decides success; the response body is ignored.
        network.setNotificationCategories(userId(), categories, new NetworkListener<String>() {
            @Override
            public void onResponse(Request request, NetworkResponse<String> response) {
                if (response.isSuccessful()) notifier.onSuccess();
                else notifier.onFailure();
            }

            @Override
            public void onFailure(Request request, Throwable t) {
                notifier.onFailure();
            }
        });
    }
}
