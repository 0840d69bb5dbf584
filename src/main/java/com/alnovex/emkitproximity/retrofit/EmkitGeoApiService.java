/*
 * Fetches a geofence list asynchronously and reports it to a callback along with a trace message
 * drawn from the response headers. A new Retrofit service is created on each request, and results
 * arrive through the enqueued callback rather than as a return value.
 */
package com.alnovex.emkitproximity.retrofit;

import android.content.Context;

import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmkitGeoApiService
{
  ApiInterface apiServices;
  Context context;
  String TAG = "EmkitGeoApiService";
  
  public EmkitGeoApiService(Context context)
  {
    this.context = context;
  }
  
  public void getGeofenceList(String url, final EmkitGeofenceDataInterface notifier)
  {
    apiServices = ApiClient.getGeofenceClient().create(ApiInterface.class);
    apiServices.getGeoFenceDetails(url).enqueue(new Callback<ArrayList<EmkitGeoFence>>()
    {
      public void onFailure(Call<ArrayList<EmkitGeoFence>> call, Throwable throwable)
      {
        // Transport errors pass an empty trace message because no response headers exist.
        notifier.onFailure("");
      }
      
      public void onResponse(Call<ArrayList<EmkitGeoFence>> call, Response<ArrayList<EmkitGeoFence>> response)
      {
        String str = EmkitGeoApiService.this.getHeaders(response);
        if (str == null) {
          str = " ";
        }
        Logger.i(TAG, "getGeofenceList Success" + response.code());
        Logger.i(TAG, "TraceMSG " + str);
        int i = response.code();
        Logger.i(TAG, "getGeofenceList :: URL " + call.request().url());
        // Only status 200 counts as success; for example a 204 or 404 goes to onFailure with the
        // trace text.
        if (i == 200)
        {
          notifier.onSuccess(response.body(), str);
          return;
        }
        notifier.onFailure(str);
      }
    });
  }
  
  /**
   * Returns " " when the trace header is absent or reading it throws, otherwise two newlines
   * followed by the header value, ready to append to a message.
   */
  private String getHeaders(Response<?> response)
  {
    response.headers();
    String str = " ";
    try
    {
      String traceId = response.headers().get("x-amzn-trace-id");
      if (traceId != null) {
        str = "\n\n" + traceId;
      }
    }
    catch (Exception e)
    {
    }
    return str;
  }
}
