/*
 * Describes the venue map HTTP calls for Retrofit. Each method returns a Call that does nothing
 * until it is executed or enqueued. The paths are relative and resolve against the base URL that
 * VenueMapApiUtils ends with a slash. Most map calls put the API key in the path, while the group,
 * team stats and friends calls carry none. Model-typed answers are decoded by the client's
 * converter; ResponseBody answers reach the caller raw, and the caller must read and close them.
 */
package com.alnovex.mapsmanager.retrofit;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MapsLocation;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitFindFriends;
import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The venue map endpoints: maps and their POIs, categories, locations, navigation data, and the
 * find-my-friends, beacons and team stats calls. Keys are the venue's API key (business logo).
 */
public interface VenueMapApiService {
    /**
     * Same path as loadMapData; this variant also sends a Content-Type header whose value the
     * caller chooses.
     */
    @GET("maps/{apiKey}/locations/{locationId}")
    Call<Maps> getNewMapDetails(@Header("Content-Type") String contentType, @Path("apiKey") String apiKey, @Path("locationId") String locationId);

    @GET("maps/{apiKey}/locations/{locationId}")
    Call<Maps> loadMapData(@Path("apiKey") String apiKey, @Path("locationId") String locationId);

    /**
     * Here the location id goes in the query, not the path; Retrofit leaves out a null query
     * value, so passing null sends no location_id at all.
     */
    @GET("maps/{apiKey}/locations")
    Call<MapsLocation.MapsList> getMapLocations(@Path("apiKey") String apiKey, @Query("location_id") String locationId);

    @GET("maps/{apiKey}/multiple")
    Call<ArrayList<Maps>> getMultipleMapDetails(@Path("apiKey") String apiKey, @Query("location_ids") String locationIds);

    @GET("maps/{apiKey}/categories")
    Call<ArrayList<MapCategory>> getMapCategories(@Path("apiKey") String apiKey);

    @GET("maps/{apiKey}/locations/{locationId}/categories")
    Call<ArrayList<MapCategory>> getMapSpecificCategories(@Path("apiKey") String apiKey, @Path("locationId") String locationId);

    /**
     * Same endpoint as getPoiListBasedOnCategory but without paging and portal; a null category id
     * is left out of the URL.
     */
    @GET("maps/{apiKey}/locations/{locationId}/pois")
    Call<Maps> getPoiBasedOnCategory(@Path("apiKey") String apiKey, @Path("locationId") String locationId, @Query("category_id") String categoryId);

    /**
     * Paging values are strings the caller formats; for example category "5", page "1" and size
     * "20" give ?category_id=5&page_no=1&page_size=20 followed by portal.
     */
    @GET("maps/{apiKey}/locations/{locationId}/pois")
    Call<Maps> getPoiListBasedOnCategory(@Path("apiKey") String apiKey, @Path("locationId") String locationId, @Query("category_id") String categoryId,
                                         @Query("page_no") String pageNo, @Query("page_size") String pageSize, @Query("portal") String portal);

    /**
     * Posts a caller-built RequestBody, so its media type and encoding come from the caller, not
     * from a converter.
     */
    @POST("maps/{apiKey}/places")
    Call<ArrayList<MapPlacesList>> getMapPlaces(@Path("apiKey") String apiKey, @Body RequestBody request);

    /**
     * Returns the body undecoded; reading it consumes the stream, so it can be read only once.
     */
    @GET("maps/{apiKey}/navigation")
    Call<ResponseBody> getNavigationData(@Header("Content-Type") String contentType, @Path("apiKey") String apiKey, @Query("location_ids") String locationIds);

    @GET("maps/{apiKey}/locations/{locationId}/escalators")
    Call<EmkitMapDirections> getMapEscalators(@Path("apiKey") String apiKey, @Path("locationId") String locationId);

    /**
     * The path shape differs from the other map calls: the location id is in the path and the key
     * is sent as the api_key query parameter.
     */
    @GET("maps/{locationId}/walkable")
    Call<WalkableData> getWalkablepathData(@Path("locationId") String locationId, @Query("api_key") String apiKey);

    @GET("maps/{apiKey}/beacons")
    Call<BeaconListData> getBeaconList(@Path("apiKey") String apiKey);

    /**
     * Neither this call nor the team stats call takes an API key.
     */
    @POST("maps/groups/{groupId}/players")
    Call<ArrayList<MapPlayerGroupData>> getGroupPlayerData(@Path("groupId") String groupId, @Body RequestBody request);

    @GET("maps/teamstats")
    Call<MapTeamStatsResponse> getTeamStatsData();

    /**
     * The initiate, locations, allow, disallow and location invites calls answer with a raw body;
     * the other friends calls decode into a model.
     */
    @POST("friends/initiate")
    Call<ResponseBody> initiateFindMyFriend(@Body RequestBody request);

    @POST("friends/locations")
    Call<ResponseBody> getFriendLocationList(@Body RequestBody request);

    @GET("friends/{userId}")
    Call<ArrayList<FriendsList>> getFriendList(@Path("userId") String userId);

    /**
     * A HashMap body is turned into one JSON object by the converter, one key per entry, with keys
     * chosen by the caller.
     */
    @POST("friends/location/allow")
    Call<ResponseBody> allowFriendLocation(@Body HashMap<String, Object> params);

    @POST("friends/location/disallow")
    Call<ResponseBody> disallowFriendLocation(@Body HashMap<String, Object> params);

    @GET("friends/location/invites/{userId}")
    Call<ResponseBody> getLocationInviteList(@Path("userId") String userId);

    @POST("friends/location/request")
    Call<com.alnovex.mapsmanager.holder.RetroResponse> requestLocation(@Body HashMap<String, Object> params);

    @POST("friends/location/accept")
    Call<com.alnovex.mapsmanager.holder.RetroResponse> acceptLocationInvitation(@Body HashMap<String, Object> params);

    @GET("friends/invites/{userId}")
    Call<ArrayList<EmkitInviteFriends>> getInviteFriendListDetails(@Path("userId") String userId);

    @GET("friends/requests/{userId}")
    Call<ArrayList<EmkitFindFriends>> getRequestFriendList(@Path("userId") String userId);
}
