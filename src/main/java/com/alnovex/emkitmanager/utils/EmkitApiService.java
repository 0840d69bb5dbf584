/*
 * Wraps three asynchronous Retrofit calls (a search, a transport config fetch and a connectivity
 * probe) and turns each HTTP outcome into calls on a notifier supplied by the caller. Each method
 * builds a fresh API utility object, enqueues the call and returns at once; results arrive later
 * in the Retrofit callback. Most failure paths call the error callback first and then
 * onTraceMessageId. That call receives the header text from getHeaders, or an empty string when
 * Retrofit gives no response or the search status is unexpected. The only stored state is the
 * Context, which the transport API utility needs.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitApiUtils;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitTransportApiUtils;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmkitApiService {
    private final String TAG = "EmkitApiService";
    private final Context context;

    public EmkitApiService(Context context) {
        this.context = context;
    }

    /**
     * This method is used to retrieve the search results.
     */

    public void getSearchResult(String type, String lat, String lang, String radius, int gap, int mcount, final EmkitSearchNotifier emkitSearchNotifier) {

        // A new EmkitApiUtils is built for each request, so no service object is reused across
        // calls.
        EmkitApiUtils emkitApiUtils = new EmkitApiUtils();

        Call<ResponseBody> getSearchResultTokenCall = emkitApiUtils.
                getAPIService().
                getSearchResult(type, lat, lang, radius, gap, mcount);

        getSearchResultTokenCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e(TAG, "Search Result Success" + response.body());
                // The trace id starts as a single space and is replaced by the result of
                // getHeaders, which itself falls back to a space, so the value passed on is never
                // null. Header exceptions are ignored so that the status handling below still
                // runs.
                String TraceId_Header = " ";
                try {
                    if (null != getHeaders(response))
                        TraceId_Header = getHeaders(response);
                } catch (Exception tce) {
                }
                Logger.i(TAG, "ResponseBody Success" + response.code());

                // Statuses 500, 503 and 504 report an error with the header trace id, and 200
                // parses the body. Any other code, such as 404, reports an error with an empty
                // trace id instead of the header value.
                switch (response.code()) {
                    case 500:
                    case 503:
                    case 504:
                        emkitSearchNotifier.onSearchResultError();
                        emkitSearchNotifier.onTraceMessageId(TraceId_Header);
                        break;
                    default:
                        if(response.code() ==200){
                            if (response.body() != null) {
                                // The log line above prints the ResponseBody object rather than
                                // its content, so the body is still unread here; string() consumes
                                // it, and it can be read only once.
                                try {
                                    // If reading the body fails with IOException, the exception is
                                    // only printed and the notifier is never called. A malformed
                                    // JSON body reports an error together with the trace id.
                                    SearchResults props =  new Gson().fromJson(response.body().string(), SearchResults.class);
                                    // Gson returns null for an empty body, and that null is passed
                                    // to onSearchResultSuccess, so the notifier must accept a null
                                    // result.
                                    emkitSearchNotifier.onSearchResultSuccess(props);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JsonParseException e) {
                                    emkitSearchNotifier.onSearchResultError();
                                    emkitSearchNotifier.onTraceMessageId(TraceId_Header);
                                }
                            } else {
                                emkitSearchNotifier.onSearchResultError();
                                emkitSearchNotifier.onTraceMessageId(TraceId_Header);
                            }
                        } else {
                            emkitSearchNotifier.onSearchResultError();
                            emkitSearchNotifier.onTraceMessageId("");
                        }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                // Reached when no response exists, such as on a network error, so there is no
                // header to read and an empty trace id is passed.
                emkitSearchNotifier.onSearchResultError();
                emkitSearchNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Retrofit converts the body to EmkitTransportConfig itself, so a body that fails to convert
     * goes to onFailure rather than onResponse.
     */
    public void getTransportConfig(final EmkitTransportConfigNotifier emkitTransportConfigNotifier) {

        EmkitTransportApiUtils emkitTransportApiUtils = new EmkitTransportApiUtils(context);

        Call<EmkitTransportConfig> emkitTransportConfigResponse = emkitTransportApiUtils.
                getAPIService().
                getTransportConfig();

        emkitTransportConfigResponse.enqueue(new Callback<EmkitTransportConfig>() {
            @Override
            public void onResponse(Call<EmkitTransportConfig> call, Response<EmkitTransportConfig> response) {
                String TraceId_Header = " ";
                try {
                    if (null != getHeaders(response)) TraceId_Header = getHeaders(response);
                } catch (Exception tce) {
                }

                Logger.i(TAG, "emkitTransportConfigResponse Success" + response.code());
                int responseCode = response.code();
                // For non-2xx codes Retrofit leaves body() null, and Gson turns null into the text
                // null, which is what gets logged for error responses.
                Logger.d("Response is :: ", new Gson().toJson(response.body()));
                switch (responseCode) {
                    // 401 maps to the token expired message, and 500, 503 and 504 map to the
                    // server error message. 200 maps to success with no trace id call. Every other
                    // code, including other 2xx codes such as 204, maps to Invalid Token.
                    case 401:
                        emkitTransportConfigNotifier.onTransportConfigFailed("Token expired");
                        emkitTransportConfigNotifier.onTraceMessageId(TraceId_Header);
                        break;
                    case 500:
                    case 503:
                    case 504:
                        emkitTransportConfigNotifier.onTransportConfigFailed("Server error occured. Please try again later");
                        emkitTransportConfigNotifier.onTraceMessageId(TraceId_Header);
                        break;
                    case 200:
                        emkitTransportConfigNotifier.onTransportConfigSuccess(response.body());
                        break;
                    default:
                        emkitTransportConfigNotifier.onTransportConfigFailed("Invalid Token");
                        emkitTransportConfigNotifier.onTraceMessageId(TraceId_Header);
                }
            }

            @Override
            public void onFailure(Call<EmkitTransportConfig> call, Throwable t) {
                // Both network errors and body conversion errors land here, so a malformed config
                // is reported with the same message as a lost connection.
                emkitTransportConfigNotifier.onTransportConfigFailed("Error in fetching details");
                emkitTransportConfigNotifier.onTraceMessageId("");
            }
        });

    }

    /**
     * Any HTTP response, whatever its status, counts as network available; only a call that ends
     * without any response is treated as unavailable. The probe address is passed as an argument
     * to the service method.
     */
    public void checkNetworkAvailability(final CheckNetworkAvailabilityNotifier checkNetworkAvailabilityNotifier) {
        EmkitTransportApiUtils emkitProximityApiUtils = new EmkitTransportApiUtils(context);

        Call<String> emkitTransportKeyResponse = emkitProximityApiUtils.
                getAPIService().
                checkNetworkAvailability("http://google.com/generate_204");

        emkitTransportKeyResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // As on the other success paths in this class, onTraceMessageId is not called
                // here.
                checkNetworkAvailabilityNotifier.onNetworkAvailable();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                checkNetworkAvailabilityNotifier.onNetworkNotAvailable();
                checkNetworkAvailabilityNotifier.onTraceMessageId("");
            }
        });

    }

    /**
     * Returns the trace id header value prefixed with two newlines, or a single space when the
     * header is absent or reading it throws. For a header value abc, the result is two newline
     * characters followed by abc. The result is never null.
     */
    public String getHeaders(Response<?> response) {
        String TraceId_Header = " ";
        try {
            String traceId = response.headers().get("x-amzn-trace-id");
            if (null != traceId)
                TraceId_Header = "\n\n" + traceId;
        } catch (Exception tce) {
        }
        return TraceId_Header;
    }
}
