/*
 * Fetches the menu list, or one menu by id, for an app id and venue id given by the caller,
 * sending a JSON body. It reports the parsed menu response or a failure through a
 * MenuListNotifier. One shared instance wraps the API service obtained from VenueApiUtils, and
 * both request methods go through the same enqueue helper.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;

import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;
import com.alnovex.emvenue.retrofit.VenueApiUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Menus of an external app and venue from the venue backend.
 */
public class EmVenueExtAPIService {
    /**
     * Created on the first getInstance call and then kept, so only the context of that first call
     * ever reaches VenueApiUtils.
     */
    private static EmVenueExtAPIService instance;
    private final LanmefenEmVenueApiService api;

    private EmVenueExtAPIService(Context context) {
        // Constructed only for its side effects before the static getter is read; the object
        // itself is not kept.
        new VenueApiUtils(context);
        api = VenueApiUtils.getAPIService();
    }

    public static synchronized EmVenueExtAPIService getInstance(Context context) {
        if (instance == null) instance = new EmVenueExtAPIService(context);
        return instance;
    }

    private static RequestBody json(String body) {
        return RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
    }

    private static void enqueue(Call<EmVenueMenuResponse> call, final MenuListNotifier notifier) {
        call.enqueue(new Callback<EmVenueMenuResponse>() {
            @Override
            public void onResponse(Call<EmVenueMenuResponse> call, Response<EmVenueMenuResponse> response) {
                // Each call gives exactly one notifier callback. A 2xx with a non-null body is
                // success; other statuses, an empty body or a transport error are failure.
                if (response.isSuccessful() && response.body() != null) notifier.onMenuListSuccess(response.body());
                else notifier.onMenuListFailure();
            }

            @Override
            public void onFailure(Call<EmVenueMenuResponse> call, Throwable t) {
                notifier.onMenuListFailure();
            }
        });
    }

    public void getMenulistResponse(String appId, String venueId, String bodyJson, MenuListNotifier notifier) {
        enqueue(api.getMenuList(appId, venueId, json(bodyJson)), notifier);
    }

    public void getMenulistByMenuID(String appId, String venueId, String menuId, String bodyJson, MenuListNotifier notifier) {
        enqueue(api.getMenuListById(appId, venueId, menuId, json(bodyJson)), notifier);
    }
}
