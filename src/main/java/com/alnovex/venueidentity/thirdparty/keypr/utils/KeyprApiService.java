/*
 * Wraps the reservation API in asynchronous OkHttp calls whose results reach the caller's notifier
 * as raw response text. getAuthenticationToken has to run first, because call attaches the token
 * it saves as a bearer header to every later request. getInitReservations saves the first
 * initiated reservation's id, which getByReservationId needs, so those two must also run in that
 * order. The notifier callbacks run on OkHttp's background threads, not the main thread.
 */
package com.alnovex.venueidentity.thirdparty.keypr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.initv2.EmkitInstance;
import com.alnovex.venueidentity.R;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Hotel reservations (Keypr) of the signed-in user. The Keypr token from getAuthenticationToken
 * and the reservation id are kept in the "emkit_info" preferences for the later calls.
 */
public class KeyprApiService {
    /**
     * One client shared by every instance, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context = EmkitInstance.getContext();

    /**
     * Internal callback shape; each public method adapts it to its own notifier type.
     */
    private interface Result {
        void onSuccess(String body);
        void onFailure(String error);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    /**
     * Adds the saved bearer token when there is one; before a token is saved, requests go out
     * without an Authorization header.
     */
    private void call(Request.Builder builder, final Result result) {
        String token = prefs().getString("keypr_token", null);
        if (token != null) builder.header("Authorization", "Bearer " + token);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only once, here; a missing body counts as the empty string.
                String body = response.body() != null ? response.body().string() : "";
                // Non-2xx statuses become failures whose text starts with the code, e.g. a 404
                // gives "404 " followed by the body.
                if (response.isSuccessful()) result.onSuccess(body);
                else result.onFailure(response.code() + " " + body);
            }
        });
    }

    /**
     * Plain concatenation, so the resource URL must end with a slash for paths like
     * v1/authenticate to join correctly.
     */
    private String url(String path) {
        return context.getString(R.string.keypr_api_url) + path;
    }

    public void getAuthenticationToken(String jwt, final KeyprAuthenticationNotifier notifier) {
        // Sends the JWT as the single field jwt of a JSON object.
        RequestBody body = RequestBody.create("{\"jwt\":\"" + jwt + "\"}", MediaType.get("application/json; charset=utf-8"));
        call(new Request.Builder().url(url("v1/authenticate")).post(body), new Result() {
            public void onSuccess(String response) {
                try {
                    // A success whose body has no string token field is reported as a failure, and
                    // then no token is saved.
                    prefs().edit().putString("keypr_token", new org.json.JSONObject(response).getString("token")).apply();
                    notifier.onSuccess(response);
                } catch (org.json.JSONException e) {
                    notifier.onFailure(e.getMessage());
                }
            }

            public void onFailure(String error) {
                notifier.onFailure(error);
            }
        });
    }

    public void getActiveReservations(final KeyprReservationsNotifier notifier) {
        // Sent with the saved token; the response is passed through untouched.
        call(new Request.Builder().url(url("v1/reservations?status=active")), new Result() {
            public void onSuccess(String response) { notifier.onSuccess(response); }
            public void onFailure(String error) { notifier.onFailure(error); }
        });
    }

    public void getInitReservations(final KeyprInitReservationsNotifier notifier) {
        call(new Request.Builder().url(url("v1/reservations?status=initiated")), new Result() {
            public void onSuccess(String response) {
                try {
                    // A missing or empty data array leaves any previously saved id in place and
                    // still reports success.
                    org.json.JSONArray list = new org.json.JSONObject(response).optJSONArray("data");
                    if (list != null && list.length() > 0) {
                        // Only the first initiated reservation is kept; with two entries, the
                        // second id is ignored.
                        prefs().edit().putString("keypr_reservation_id", list.getJSONObject(0).getString("id")).apply();
                    }
                    notifier.onSuccess(response);
                } catch (org.json.JSONException e) {
                    notifier.onFailure(e.getMessage());
                }
            }

            public void onFailure(String error) { notifier.onFailure(error); }
        });
    }

    public void getByReservationId(final KeyprByReservationIdNotifier notifier) {
        // Relies on the id saved by getInitReservations; without one it fails at once and sends no
        // request.
        String id = prefs().getString("keypr_reservation_id", null);
        if (id == null) {
            notifier.onFailure("No reservation");
            return;
        }
        call(new Request.Builder().url(url("v1/reservations/" + id)), new Result() {
            public void onSuccess(String response) { notifier.onSuccess(response); }
            public void onFailure(String error) { notifier.onFailure(error); }
        });
    }
}
