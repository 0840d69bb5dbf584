/*
 * Builds Retrofit clients for the cards domain; both share timeouts and an agent interceptor and
 * differ only in how bodies are converted. Each call builds a new OkHttpClient and Retrofit
 * instance.
 */
package com.alnovex.emkitproximity.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient
{
  public static Retrofit getClient()
  {
    // Retrofit needs a base URL ending in a slash, so one is appended to the domain.
    String str = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(1L, TimeUnit.MINUTES).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).addInterceptor(new AgentInterceptor("Proximity/1.0.30-is7-SNAPSHOT")).build();
    // Scalars converter: bodies are handled as plain strings or primitives, not parsed JSON.
    return new Retrofit.Builder().baseUrl(str).client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create()).build();
  }
  
  public static Retrofit getGeofenceClient()
  {
    String str = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(1L, TimeUnit.MINUTES).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).addInterceptor(new AgentInterceptor("Proximity/1.0.30-is7-SNAPSHOT")).build();
    // Gson converter, so JSON bodies map to model classes such as the geofence list.
    return new Retrofit.Builder().baseUrl(str).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
  }
}
