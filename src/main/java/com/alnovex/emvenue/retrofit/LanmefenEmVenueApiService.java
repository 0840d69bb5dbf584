/*
 * Declares the venue backend HTTP endpoints as a Retrofit interface. Each method returns a Call
 * that the caller executes or enqueues, and the Retrofit instance that creates the proxy converts
 * the response into the declared type. Relative paths resolve against the base URL that instance
 * was built with, so the same interface serves every backend variant. Path segments come from
 * @Path arguments, query parameters from @Query and @QueryMap arguments, and request bodies are
 * sent as the given RequestBody. Several methods share the v2/EventList/{id} path and differ only
 * in which query parameters they send.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import retrofit2.http.Url;
import com.alnovex.emvenue.model.AppUser;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueVenues;
import com.alnovex.emvenue.model.EmvenueEventCategoriesList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEventTags;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;
import com.alnovex.emvenue.model.TMSegments;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LanmefenEmVenueApiService {


  /**
   * The leading slash makes Retrofit resolve this path from the host root and drop any path in the
   * base URL: with a base ending in /stage/, the request goes to
   * /Segment/{key}/users/{id}/segments/v1 on the same host, not under /stage/.
   */
  @GET("/Segment/{accountApiKey}/users/{vzUserId}/segments/v1")
  Call<TMSegments> getSegments(@Path("accountApiKey")String id,@Path("vzUserId")String vzUserID);


  /**
   * The path is relative, so it is appended to the base URL's path; a base ending in stage/ and
   * the id abc give .../stage/venue/abc.
   */
  @GET("venue/{id}")
  Call<EmVenueVenues> getEmvenueVenues(@Path("id") String ids);

  @GET("venue/{id}/{venue_id}")
  Call<EmVenueVenues> getEmvenueVenueByVenueId(@Path("id") String id,
      @Path("venue_id") String venueId);

  @GET("story/{emkitAPIKey}")
  Call<ArrayList<EmvenueStoryDetailsbyId>> getEmvenueHomeFeed(
      @Path("emkitAPIKey") String emkitAPIKey,
      @Query("category") String category,
      @Query("published_age") String published_age,
      @Query("content_type") String content_type);

  @GET("story/{emkitAPIKey}/{id}")
  Call<EmvenueStoryDetailsbyId> getEmvenueStoryDetailsById(@Path("emkitAPIKey") String appId,
      @Path("id") String id);

  /**
   * The RequestBody is sent unchanged; the fixed header only declares it as JSON.
   */
  @Headers("Content-Type: application/json")
  @POST("v5/MenuList/{app_id}/{venue_id}")
  Call<EmVenueMenuResponse> getMenuList(@Path("app_id") String app_id,
      @Path("venue_id") String venue_id, @Body RequestBody body);

  @Headers("Content-Type: application/json")
  @POST("v5/MenuList/{app_id}/{venue_id}/{menu_id}")
  Call<EmVenueMenuResponse> getMenuListById(@Path("app_id") String app_id,
      @Path("venue_id") String venue_id, @Path("menu_id") String menu_id, @Body RequestBody body);


  @GET("categories/{id}")
  Call<ArrayList<EmvenueEventCategoriesList>> getEventCategories(@Path("id") String id);


  /**
   * This is the unversioned EventList path, unlike the v2 methods below.
   */
  @GET("EventList/{id}")
  Call<EmvenueEventList> getEventListV1(@Path("id") String id);


  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getCategoryBasedEventList(@Path("id") String id,
      @Query("categoryIds") String categoryIds);


  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getEventList(@Path("id") String id);


  /**
   * With encoded = true, startDate is sent as already percent-encoded, so the caller must escape
   * it. page and size are ints and are always sent, while a null categoryIds or startDate is left
   * out.
   */
  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getEventListForAllTournament(@Path("id") String id,
      @Query("categoryIds") String categoryIds, @Query("page") int page,
      @Query("size") int size,
      @Query(value = "start_date",encoded = true) String startDate);


  /**
   * categoryIds and start_date are treated as already encoded, while tagIds and stop_date are
   * escaped by Retrofit. For example, %2C passed in categoryIds stays %2C, but the same text in
   * tagIds becomes %252C.
   */
  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getEventListByTournament(@Path("id") String id,
      @Query(value ="categoryIds",encoded = true)  String categoryIds, @Query("tagIds") String tags,
      @Query("page") int page,
      @Query("size") int size, @Query(value = "start_date",encoded = true)  String startDate,@Query("stop_date") String stopDate);


  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getEventListByDateRange(@Path("id") String id,
      @Query(value = "start_date",encoded = true) String startDate,
      @Query(value = "stop_date",encoded = true) String stopDate, @Query("page") int page,
      @Query("size") int size);


  /**
   * The argument named categoryIds is sent as the tags query parameter, and both dates are treated
   * as already encoded.
   */
  @GET("v2/EventList/{id}")
  Call<EmvenueEventList> getEventListByTags(@Path("id") String id,
      @Query("tags") String categoryIds, @Query("page") int page,
      @Query("size") int size,@Query(value = "start_date",encoded = true)  String startDate,@Query(value = "stop_date",encoded = true)  String stopDate);


  /**
   * This shares its path with the next method; it sends one eventId, while the next sends every
   * map entry as a query parameter.
   */
  @GET("EventLookUp/{id}")
   Call<EmvenueEvents> getEventBasedOnEventId(@Path("id") String id, @Query("eventId") String eventId);

  /**
   * Retrofit fails the request if the map holds a null key or value.
   */
  @GET("EventLookUp/{id}")
  Call<EmvenueEvents> getEventBasedOnExternalEventId(@Path("id") String id, @QueryMap Map<String, String> data);

  /**
   * A fixed relative path with no arguments, resolved against the base URL like the others.
   */
  @GET("emcards/ReD12LtNYb/data-new.json")
  Call<EmvenueEvents> getGettingHereData();


  @GET("tags/{id}")
  Call<EmvenueEventTags> getEventTags(@Path("id") String id);

  @GET("tags/{id}")
  Call<ArrayList<EmvenueEventTagIds>> getEventTagId(@Path("id") String id, @Query("name") String name);

  /**
   * Returns the raw ResponseBody, which the caller must read or close to release the connection.
   */
  @POST("v3/LogEventService")
  Call<ResponseBody> logEventService(@Body RequestBody options);



  @POST("v2/appUsers")
  Call<AppUser> getAppUser(@Header("Content-Type") String contentType,
      @Body RequestBody jsonObjectHeader);

  /**
   * Unlike getEventListByTournament, only categoryIds is treated as pre-encoded here; Retrofit
   * escapes both dates.
   */
  @GET("v2/EventList/{app_id}/{venue_id}")
  Call<EmvenueEventList> getEventListBasedOnAppIdVenueId(@Path("app_id") String id,
                                                         @Path("venue_id") String venueId,
                                                         @Query(value = "categoryIds", encoded = true) String categoryIds,
                                                         @Query("tagIds") String tags,
                                                         @Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("start_date") String startDate,
                                                         @Query("stop_date") String stopDate);


  @GET("LiveScore/{app_id}/{venue_id}")
  Call<EmkitLiveScoreResponse> getLiveScore(@Path("app_id") String appId, @Path("venue_id") String venueId);

  @GET("LiveStats/{app_id}/{venue_id}")
  Call<EmvenueLiveStatsResponse> getLiveStats(@Path("app_id") String appId, @Path("venue_id") String venueId);

  @GET("schedule/{app_id}/{venue_id}")
  Call<ArrayList<EmvenueScheduleInformation>> getScheduleInformation(@Path("app_id") String appId, @Path("venue_id") String venueId);

  /**
   * Sends the same request as getEventList, but parses the response as EmvenueTicketEventList.
   */
  @GET("v2/EventList/{id}")
  Call<EmvenueTicketEventList> getGeneralEvents(@Path("id") String id);

  @GET
  Call<ResponseBody> logoutFromTmSso(@Url String url);
}
