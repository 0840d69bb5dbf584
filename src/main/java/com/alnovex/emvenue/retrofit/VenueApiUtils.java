/*
 * Picks the backend base and proxy URLs from the SDK variant string resource and hands out
 * Retrofit service proxies built on the chosen base URL. The URLs live in static fields, so
 * constructing a VenueApiUtils sets them for the whole process. Until one is constructed the stage
 * values apply, and after that the most recent construction wins. When BASE_URL_SETTING is
 * non-null, it overrides the variant base URL for every service getter.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;

public class VenueApiUtils {
  private static  String TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";

      private static String BASE_URL = "https://api.venue-backend.example/stage/";
      /** A setting: when set, the venue API is reached here (e.g. a server on this machine) instead of BASE_URL. */
      public static String BASE_URL_SETTING = null;
      private static String PROXY_URL = "http://proxy-stg.venue-backend.example/21/api-v2/";


  private static String PAY_URL= "https://api.venue-backend.example/";


  SharedPreferences sharedpreferences;
  Context context;

  // Selects the backend endpoints for the SDK build variant
  public VenueApiUtils(Context mContext) {
    this.context = mContext;
    String buildVariant = context.getResources().getString(R.string.vz_sdk_variant);
    // A variant other than dev, stage or prod matches no case and leaves the static URLs as they
    // were.
    switch (buildVariant) {
      case "dev":
        BASE_URL = "https://api.venue-backend.example/qa/";
        PROXY_URL = "http://proxy-stg.venue-backend.example/21/api-v2/";
        break;
      case "stage":
        BASE_URL = "https://api.venue-backend.example/stage/";
        PROXY_URL = "http://proxy-stg.venue-backend.example/21/api-v2/";
        break;
      // Only prod switches the proxy to https and a different proxy path; dev and stage share the
      // staging proxy.
      case "prod":
        BASE_URL = "https://api.venue-backend.example/prod/";
        PROXY_URL = "https://proxy.venue-backend.example/16/api-v2/";
        break;
    }
  }


  /**
   * Every service getter calls this, so a later change to BASE_URL_SETTING affects only services
   * obtained after the change.
   */
  public static String getBaseUrl() {
    return BASE_URL_SETTING != null ? BASE_URL_SETTING : BASE_URL;
  }

  public static String getProxyUrl() {
    return PROXY_URL;
  }

  public static LanmefenEmVenueApiService getAPIService() {
    return LanmefenEMVenueClient.getClient(getBaseUrl()).create(LanmefenEmVenueApiService.class);

  }

  public static LanmefenEmVenueApiService getAPITicketService() {
    return LanmefenEMVenueClient.getClient(getBaseUrl()).create(LanmefenEmVenueApiService.class);

  }




  /**
   * Same base URL as getAPIService, but the proxy is built from getStringClient instead of
   * getClient.
   */
  public static LanmefenEmVenueApiService getStringAPIService() {

    return LanmefenEMVenueClient.getStringClient(getBaseUrl()).create(LanmefenEmVenueApiService.class);

  }

}
