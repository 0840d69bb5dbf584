/*
 * Extends Volley's StringRequest so every tickets call carries the same headers. getHeaders runs
 * when the request is sent and reads the current tokens, API key, device id and language at that
 * moment. Callers pick which back-end tokens to send with the enable methods before queuing, and
 * the answer body is always decoded as UTF-8 and handed to the listener as a string.
 */
package com.dranotix.tickets.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.dranotix.tickets.common.UserAgentKt;
import com.dranotix.tickets.login.ConfigManager;
import com.dranotix.tickets.login.TMLoginApi;
import com.dranotix.tickets.login.TokenManager;
import com.dranotix.tickets.util.DeviceIdUtils;
import com.dranotix.tickets.util.LocaleHelper;
import com.dranotix.tickets.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the tickets back end with the SDK's common headers; the token of each enabled back
 * end is sent in its own header.
 */
public class TmxNetworkRequest extends StringRequest {

    private static final String TAG = "TmxNetworkRequest";

    private final Context mContext;
    private final String mRequestBody;
    private final boolean mGsonRequest;
    private final boolean mConsole;
    private boolean mHostRequest;
    private boolean mArchticsRequest;
    /**
     * All three token flags start false, so a request sends no token header until a caller enables
     * one.
     */
    private boolean mMfxRequest;

    /**
     * @param cancelTransfer the request changes a transfer, so it is sent once and never retried
     * @param GSONRequest    the body is JSON
     * @param console        the request and its answer are logged
     */
    public TmxNetworkRequest(Context context, int method, String url, String requestBody,
                             boolean cancelTransfer, boolean GSONRequest, boolean console,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mContext = context;
        mRequestBody = requestBody;
        mGsonRequest = GSONRequest;
        mConsole = console;
        if (cancelTransfer) {
            // Other requests keep StringRequest's default retry policy.
            setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        }
        if (console) Log.d(TAG, method + " " + url);
    }

    public void enableHostRequest(boolean enable) {
        mHostRequest = enable;
    }

    public void enableArchticsRequest(boolean enable) {
        mArchticsRequest = enable;
    }

    public void enableMfxRequest(boolean enable) {
        mMfxRequest = enable;
    }

    @Override
    public Map<String, String> getHeaders() {
        // LinkedHashMap keeps the headers in insertion order: tokens first, then the common ones.
        Map<String, String> headers = new LinkedHashMap<>();
        TokenManager tokenManager = TokenManager.getInstance(mContext);
        // A missing token is sent as an empty header value, since getAccessToken gives the empty
        // string.
        if (mHostRequest) headers.put("Access-Token-Host", tokenManager.getAccessToken(TMLoginApi.BackendName.HOST));
        if (mArchticsRequest) headers.put("Access-Token-Archtics", tokenManager.getAccessToken(TMLoginApi.BackendName.ARCHTICS));
        if (mMfxRequest) headers.put("Access-Token-Mfx", tokenManager.getAccessToken(TMLoginApi.BackendName.MICROFLEX));
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", LocaleHelper.getAcceptLanguageHeader());
        headers.put("X-API-Key", ConfigManager.getInstance(mContext).getConsumerApiKey());
        headers.put("X-Tmx-Device-Id", DeviceIdUtils.getUniqueUserId(mContext));
        UserAgentKt.appendUserAgent(headers, mContext);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Only JSON requests override the type; others keep StringRequest's default form-encoded
        // type.
        return mGsonRequest ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        // A null body makes OkHttpStack send an empty body for POST, PUT and PATCH, and no body
        // otherwise.
        return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (response == null) return null;
        // Missing data gives an empty string, which the listener still receives as a success.
        String body = new String(response.data == null ? new byte[0] : response.data, StandardCharsets.UTF_8);
        if (mConsole) Log.d(TAG, response.statusCode + " " + body);
        // The cache entry is built from the response's caching headers, so Volley can cache the
        // answer as those headers allow.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
