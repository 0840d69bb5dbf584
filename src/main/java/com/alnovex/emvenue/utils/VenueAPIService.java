/*
 * Turns each public request method into one Retrofit call on the shared API service. It fills in
 * the app id and, where the endpoint takes it, the venue id from string resources, then maps the
 * outcome to exactly one success or failure callback of the caller's notifier. All calls go
 * through the generic enqueue helper and a small Result adapter per notifier type, and the list,
 * menu and story feed notifiers reuse shared adapter factories. getAppID also saves the returned
 * user id in shared preferences, and event logging uses a separate string-returning service from
 * VenueApiUtils.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEmvenueVenueNotifier;
import com.alnovex.emvenue.holder.GetEmvenueVenuebyVenueIdNotifier;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.GetEventCategoryNotifier;
import com.alnovex.emvenue.holder.GetEventTagsNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.GetEventsListV1Notifier;
import com.alnovex.emvenue.holder.LogEventServiceNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.model.AppUser;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueVenues;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueEventCategoriesList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.model.EmvenueEventTags;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;
import com.alnovex.emvenue.model.TMSegments;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;
import com.alnovex.emvenue.retrofit.VenueApiUtils;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The venue backend calls: app user, venues, events, menus, stories, live score and stats,
 * schedule, segments and event logging. The app and venue ids come from R.string.emvenue_app_id
 * and R.string.emvenue_venue_id; each call reports once through its notifier.
 */
public class VenueAPIService {
    private static final String TM_SIGN_OUT_URL = "https://auth.dranotix.com/archtics/sign-out";
    /** The preferences EmvenueMaster reads the app user id from. */
    private static final String VENUE_PREFERENCES = "EmvenueMaster";
    /**
     * The media type of every JSON request body built in this class.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Used for resource strings and, in getAppID, for shared preferences; it is held for the
     * lifetime of this object.
     */
    private final Context context;
    private final LanmefenEmVenueApiService api;

    public VenueAPIService(Context context) {
        this.context = context;
        // Constructed only for its side effects before the static getter is read; the object
        // itself is discarded.
        new VenueApiUtils(context);
        api = VenueApiUtils.getAPIService();
    }

    /**
     * Read from resources on each call rather than cached.
     */
    private String appId() {
        return context.getString(R.string.emvenue_app_id);
    }

    private String venueId() {
        return context.getString(R.string.emvenue_venue_id);
    }

    /**
     * Adapter between the generic enqueue helper and the many notifier interfaces. Each request
     * supplies one whose two methods forward to that notifier's success and failure callbacks.
     */
    private interface Result<T> {
        void success(T body);

        void failure();
    }

    /** 2xx with a body is a success; anything else, or no answer, a failure. */
    private static <T> void enqueue(Call<T> call, final Result<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) result.success(response.body());
                else result.failure();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport errors, timeouts and cancellation arrive here. The Throwable is
                // dropped, so notifiers cannot tell these causes apart.
                result.failure();
            }
        });
    }

    /**
     * Builds the JSON body by hand: appId from resources, the caller's venueId, then every
     * userData entry. On Gson's JsonObject a later addProperty with the same name replaces the
     * earlier one, so a userData key named appId or venueId overrides those values. With null
     * userData only the two ids are sent.
     */
    public void getAppID(String venueId, Map<String, String> userData, final GetAppUserID notifier) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", appId());
        body.addProperty("venueId", venueId);
        if (userData != null) {
            for (Map.Entry<String, String> entry : userData.entrySet()) body.addProperty(entry.getKey(), entry.getValue());
        }
        // The first argument is the header value application/json given to the API method; the
        // body carries the same media type.
        enqueue(api.getAppUser("application/json", RequestBody.create(body.toString(), JSON)), new Result<AppUser>() {
            public void success(AppUser user) {
                // A response without a user id counts as a failure, so getAppUserIDSuccess never
                // receives null.
                if (user.getAppUserId() == null) {
                    failure();
                    return;
                }
                SharedPreferences.Editor editor = context.getSharedPreferences(VENUE_PREFERENCES, Context.MODE_PRIVATE).edit();
                // Saved under AppUserId before the notifier runs, so a listener that reads these
                // preferences sees the new id; apply updates memory at once and writes to disk in
                // the background.
                editor.putString("AppUserId", user.getAppUserId()).apply();
                notifier.getAppUserIDSuccess(user.getAppUserId());
            }

            public void failure() {
                notifier.getAppUserIDFailure();
            }
        });
    }

    public void getEmvenueVenues(final GetEmvenueVenueNotifier notifier) {
        enqueue(api.getEmvenueVenues(appId()), new Result<EmVenueVenues>() {
            public void success(EmVenueVenues body) { notifier.onEmvenueVenueSuccess(body); }
            public void failure() { notifier.onEmvenueVenueFailure(); }
        });
    }

    public void getEmvenueVenueByVenueId(String venueId, final GetEmvenueVenuebyVenueIdNotifier notifier) {
        enqueue(api.getEmvenueVenueByVenueId(appId(), venueId), new Result<EmVenueVenues>() {
            public void success(EmVenueVenues body) { notifier.OnGetEmvenueVenuebyVenueIdSuccess(body); }
            public void failure() { notifier.OnGetEmvenueVenuebyVenueIdFailure(); }
        });
    }

    /**
     * Shared adapter for the notifier used by the plain, category, date range, tournament and
     * combined event list requests.
     */
    private Result<EmvenueEventList> eventList(final GetEventsListNotifier notifier) {
        return new Result<EmvenueEventList>() {
            public void success(EmvenueEventList body) { notifier.onEventsListSuccess(body); }
            public void failure() { notifier.onEventsListFailure(); }
        };
    }

    public void getEventsList(GetEventsListNotifier notifier) {
        enqueue(api.getEventList(appId()), eventList(notifier));
    }

    /**
     * Same response type as getEventsList, but a separate notifier interface, so it cannot reuse
     * eventList.
     */
    public void getEventsListV1(final GetEventsListV1Notifier notifier) {
        enqueue(api.getEventListV1(appId()), new Result<EmvenueEventList>() {
            public void success(EmvenueEventList body) { notifier.onEventsListSuccess(body); }
            public void failure() { notifier.onEventsListFailure(); }
        });
    }

    /**
     * categoryIds is passed through unchanged as one string.
     */
    public void getEventListBasedOnCategories(String categoryIds, GetEventsListNotifier notifier) {
        enqueue(api.getCategoryBasedEventList(appId(), categoryIds), eventList(notifier));
    }

    /**
     * page and size are forwarded as given, with no range check here.
     */
    public void getEventsListByDateRange(String startDate, String stopDate, int page, int size, GetEventsListNotifier notifier) {
        enqueue(api.getEventListByDateRange(appId(), startDate, stopDate, page, size), eventList(notifier));
    }

    /** The events of one tournament: those tagged with its external event id. */
    public void getEventListByTournament(String tournamentId, GetEventsListNotifier notifier) {
        // Only the tournament id varies. The argument before it and the last two are null, and the
        // two ints are always 0 and 100.
        enqueue(api.getEventListByTournament(appId(), null, tournamentId, 0, 100, null, null), eventList(notifier));
    }

    public void getEventsListCombined(String startDate, String stopDate, EmvenueEventRequest request, GetEventsListNotifier notifier) {
        // Categories, tags, page and size come from request, which must not be null. The date
        // range comes from the separate arguments and the venue id from resources.
        enqueue(api.getEventListBasedOnAppIdVenueId(appId(), venueId(), request.getCategoryIds(), request.getTagIds(),
                request.getPage(), request.getSize(), startDate, stopDate), eventList(notifier));
    }

    public void getEventByEventId(String eventId, final GetEventByEventIdNotifier notifier) {
        enqueue(api.getEventBasedOnEventId(appId(), eventId), new Result<EmvenueEvents>() {
            public void success(EmvenueEvents body) { notifier.onEventByEventIdSuccess(body); }
            public void failure() { notifier.onEventByEventIdFailure(); }
        });
    }

    public void getEventBasedOnExternalEventId(String externalEventId, int productAffiliateId, final GetEventByQueryNotifier notifier) {
        // Sent as a query map, with the int turned into its decimal string; for example, 7 becomes
        // "7".
        Map<String, String> query = new HashMap<>();
        query.put("externalEventId", externalEventId);
        query.put("productAffiliateId", String.valueOf(productAffiliateId));
        enqueue(api.getEventBasedOnExternalEventId(appId(), query), new Result<EmvenueEvents>() {
            public void success(EmvenueEvents body) { notifier.onSuccess(body); }
            public void failure() { notifier.onFailure(); }
        });
    }

    public void getEventCategories(final GetEventCategoryNotifier notifier) {
        enqueue(api.getEventCategories(appId()), new Result<ArrayList<EmvenueEventCategoriesList>>() {
            public void success(ArrayList<EmvenueEventCategoriesList> body) { notifier.onEventsCategorySuccess(body); }
            public void failure() { notifier.onEventsCategoryFailure(); }
        });
    }

    public void getEventTags(final GetEventTagsNotifier notifier) {
        enqueue(api.getEventTags(appId()), new Result<EmvenueEventTags>() {
            public void success(EmvenueEventTags body) { notifier.onGetEventTagSuccess(body); }
            public void failure() { notifier.onGetEventTagFailure(); }
        });
    }

    public void getGeneralEvents(final EmvenueTicketEventListNotifier notifier) {
        enqueue(api.getGeneralEvents(appId()), new Result<EmvenueTicketEventList>() {
            public void success(EmvenueTicketEventList body) { notifier.emvenueonEventListSuccess(body); }
            public void failure() { notifier.emvenueonEventListFailure(); }
        });
    }

    /**
     * Shared adapter for all three menu requests.
     */
    private Result<EmVenueMenuResponse> menu(final MenuListNotifier notifier) {
        return new Result<EmVenueMenuResponse>() {
            public void success(EmVenueMenuResponse body) { notifier.onMenuListSuccess(body); }
            public void failure() { notifier.onMenuListFailure(); }
        };
    }

    /** The menus of the app's venue; userParams is the JSON body (app user and current places). */
    public void getMenuList(String userParams, MenuListNotifier notifier) {
        // userParams must already be a JSON string. It is sent as it is, with the JSON media type,
        // and is not checked here.
        enqueue(api.getMenuList(appId(), venueId(), RequestBody.create(userParams, JSON)), menu(notifier));
    }

    /** One menu of the app's venue. */
    public void getMenuListById(String menuId, String userParams, MenuListNotifier notifier) {
        enqueue(api.getMenuListById(appId(), venueId(), menuId, RequestBody.create(userParams, JSON)), menu(notifier));
    }

    /** One menu of the given venue. */
    public void getMenuListById(String venueId, String menuId, String userParams, MenuListNotifier notifier) {
        enqueue(api.getMenuListById(appId(), venueId, menuId, RequestBody.create(userParams, JSON)), menu(notifier));
    }

    /**
     * Shared adapter for the four story feed variants, which differ only in the arguments given to
     * the home feed endpoint.
     */
    private Result<ArrayList<EmvenueStoryDetailsbyId>> feed(final EmVenueStoryFeedNotifier notifier) {
        return new Result<ArrayList<EmvenueStoryDetailsbyId>>() {
            public void success(ArrayList<EmvenueStoryDetailsbyId> body) { notifier.onStoryFeedSuccess(body); }
            public void failure() { notifier.onStoryFeedFailure(); }
        };
    }

    public void getEmVenueStoryFeed(String apiKey, EmVenueStoryFeedNotifier notifier) {
        // Plain feed: only the API key, with the three filter arguments null.
        enqueue(api.getEmvenueHomeFeed(apiKey, null, null, null), feed(notifier));
    }

    public void getEmVenueStoryCategoryList(String apiKey, EmVenueStoryFeedNotifier notifier) {
        // The literal all goes in the first filter slot, the same slot getEmVenueStoryCategory
        // fills with a single category.
        enqueue(api.getEmvenueHomeFeed(apiKey, "all", null, null), feed(notifier));
    }

    public void getEmVenueStoryCategory(String category, String apiKey, EmVenueStoryFeedNotifier notifier) {
        enqueue(api.getEmvenueHomeFeed(apiKey, category, null, null), feed(notifier));
    }

    public void getEmVenueStoryCategoryContent(String contentType, String apiKey, EmVenueStoryFeedNotifier notifier) {
        // The content type goes in the last slot, and the category slot stays null.
        enqueue(api.getEmvenueHomeFeed(apiKey, null, null, contentType), feed(notifier));
    }

    public void getEmVenueStoryDetailsById(String apiKey, String storyId, final EmVenueStoryDetailsNotifier notifier) {
        // A single story by id; the key here comes from the caller, not from resources.
        enqueue(api.getEmvenueStoryDetailsById(apiKey, storyId), new Result<EmvenueStoryDetailsbyId>() {
            public void success(EmvenueStoryDetailsbyId body) { notifier.onStoryDetailsSuccess(body); }
            public void failure() { notifier.onStoryDetailsFailure(); }
        });
    }

    public void getLiveScore(final EmvendorLiveScoreNotifier notifier) {
        // Uses both the app id and the venue id from resources, as getLiveStats and
        // getScheduleInformation do.
        enqueue(api.getLiveScore(appId(), venueId()), new Result<EmkitLiveScoreResponse>() {
            public void success(EmkitLiveScoreResponse body) { notifier.liveScoreSuccess(body); }
            public void failure() { notifier.liveScoreFailure(); }
        });
    }

    public void getLiveStats(final EmvenueLiveStatsNotifier notifier) {
        enqueue(api.getLiveStats(appId(), venueId()), new Result<EmvenueLiveStatsResponse>() {
            public void success(EmvenueLiveStatsResponse body) { notifier.liveStatsSuccess(body); }
            // The failure callback always gets this fixed message; the HTTP status or error is not
            // passed on.
            public void failure() { notifier.liveStatsFailure("Live stats are not available"); }
        });
    }

    public void getScheduleInformation(final EmvenueScheduleInfoNotifier notifier) {
        enqueue(api.getScheduleInformation(appId(), venueId()), new Result<ArrayList<EmvenueScheduleInformation>>() {
            public void success(ArrayList<EmvenueScheduleInformation> body) { notifier.EmvenueScheduleInfoSuccess(body); }
            public void failure() { notifier.EmvenueScheduleInfoFailure(); }
        });
    }

    /**
     * Both the API key and the user id come from the caller, and no resource ids are added.
     */
    public void getSegments(String apiKey, String vzUserId, final TmSegmentsNotifier notifier) {
        enqueue(api.getSegments(apiKey, vzUserId), new Result<TMSegments>() {
            public void success(TMSegments body) { notifier.getTmSegmentsSuccess(body); }
            public void failure() { notifier.getTmSegmentsFailure(); }
        });
    }

    public void logEventHelper(String payload, final LogEventServiceNotifier notifier) {
        // Uses the separate string service from VenueApiUtils, whose call returns the raw response
        // body instead of a parsed model.
        Call<ResponseBody> call = VenueApiUtils.getStringAPIService().logEventService(RequestBody.create(payload, JSON));
        enqueue(call, new Result<ResponseBody>() {
            public void success(ResponseBody body) {
                try {
                    // string() reads the whole body as text. An IOException while reading becomes
                    // the failure callback, so exactly one callback still fires.
                    notifier.onLogEventServiceSuccess(body.string());
                } catch (java.io.IOException e) {
                    notifier.onLogEventServiceFailure();
                }
            }

            public void failure() { notifier.onLogEventServiceFailure(); }
        });
    }

    public void logoutFromTmSso(final EmkitTMSSOLogoutNotifier notifier) {
        // Calls the fixed sign-out constant. Any successful response body is ignored, and only
        // success or failure is reported.
        enqueue(api.logoutFromTmSso(TM_SIGN_OUT_URL), new Result<ResponseBody>() {
            public void success(ResponseBody body) { notifier.onLogoutSuccess(); }
            public void failure() { notifier.onLogoutFailure(); }
        });
    }
}
