/*
 * Sends a JSON sighting payload with OkHttp to the URL read from the init config and reports
 * through EmkitSightingsNotifier. After a request, the notifier hears a trace id first and then
 * success or failure. A missing URL skips the request, and then no trace id is sent.
 */
package com.alnovex.initv2.retrofit;

import android.content.Context;

import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.holder.EmkitSightingsNotifier;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts beacon and geofence sightings to the sighting URL that the init answer gave.
 */
public class InitGeneralAPIService {
    /**
     * Shared by every instance, so all sightings reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;

    public InitGeneralAPIService(Context context) {
        this.context = context;
    }

    public void submitSightings(String sightingJson, final EmkitSightingsNotifier notifier) {
        // The URL is read on every submit, so a URL from a later init applies at once.
        String url = InitConfig.buildInitCore(context).getSightingURL();
        // With no URL, the failure is reported at once on the caller's thread.
        if (url == null || url.isEmpty()) {
            notifier.onFailure();
            return;
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(sightingJson, MediaType.get("application/json; charset=utf-8"))).build();
        // enqueue runs the request off the caller's thread, so both callbacks, and with them the
        // notifier, run on OkHttp's worker thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifier.onTraceMessageId("");
                notifier.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing trace header becomes an empty string, so the notifier never gets null.
                String traceId = response.header("x-amzn-trace-id");
                notifier.onTraceMessageId(traceId == null ? "" : traceId);
                // Success needs a 2xx code and a body; string() reads the whole body as text.
                if (response.isSuccessful() && response.body() != null) notifier.onSuccess(response.body().string());
                else notifier.onFailure();
            }
        });
    }
}
