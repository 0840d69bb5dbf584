/*
 * Wraps the venue-map REST endpoints declared on VenueMapApiService in asynchronous Retrofit
 * calls. There is one public method per request, and each reports back through its own notifier
 * interface. Every method replaces the shared mAPIService with a fresh one from VenueMapApiUtils
 * and builds a Call. JSON strings are wrapped as RequestBody, and the API key and location id are
 * read from Context resources. Up to getRequestFriendList, outcomes split three ways: HTTP 200
 * sends an empty trace id and then success, other status codes send the getHeaders trace id and
 * then failure, and transport errors send failure plus an empty trace id. From LoadingMapData
 * onward no trace id is sent, and most methods treat any HTTP response as success.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.util.Log;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MapsLocation;
import com.alnovex.mapsmanager.holder.RetroResponse;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitFindFriends;
import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import com.alnovex.mapsmanager.model.EmkitMapsFriendList;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.AcceptLocationInvitationNotifier;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.EmkitFriendsInviteNotifier;
import com.alnovex.mapsmanager.notifier.EmkitRequestFriendListNotifier;
import com.alnovex.mapsmanager.notifier.FriendMyLocationPermissionNotifier;
import com.alnovex.mapsmanager.notifier.FriendsListNotifier;
import com.alnovex.mapsmanager.notifier.FriendsLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.InitiateFindMyFriendsNotifier;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.notifier.LocationInviteListNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlacesNotifier;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.retrofit.VenueMapApiService;
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * The only per-request state kept on an instance is the mAPIService field. Each enqueued callback
 * closes over its own notifier and Call, so several requests can be in flight from one instance,
 * and their results arrive in whatever order the server answers.
 */
public class MapAPIService {
   /**
    * Reassigned at the top of every request method. The Call built from it is held in a local
    * variable and captured by the callback, so a later reassignment by another method does not
    * change a request that is already enqueued.
    */
   private VenueMapApiService mAPIService;
    /**
     * Used only to read the emkitAPIKey string resource and the emkit_location_id integer
     * resource. A null Context makes any method that reads a resource throw a NullPointerException
     * before its request is sent.
     */
    Context context;
    public MapAPIService(Context mContext){
        this.context=mContext;
    }

    /**
     * Sends a fixed JSON content type with business_logo and mapKey to getNewMapDetails. Unlike
     * most methods here, it does not send the emkitAPIKey resource.
     */
    public  void getNewMap(String business_logo,String mapKey, MapDetailsNotifier notifier){
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<Maps> retroResponseCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8",business_logo, mapKey);
        retroResponseCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // The trace id is computed for every response but is delivered only on the non-200
                // branch; the success branch always sends an empty string instead.
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code() == 200) {
                    // When notifier is null the request still goes out and its HTTP response is
                    // dropped without any callback.
                    if(notifier!=null) {
                        // On 200 the notifier first gets an empty trace id, then the deserialized
                        // body, which is passed on without a null check.
                        notifier.onTraceMessageId("");
                        notifier.mapDetailsSuccess(response.body());
                    }
                }
                else{
                    if(notifier!=null) {
                        // For any status other than 200, for example 404 or 500, the value from
                        // getHeaders is sent. That is either the trace header preceded by two
                        // newlines or a single space, followed by mapDetailsFailure.
                        notifier.onTraceMessageId(traceId);
                        notifier.mapDetailsFailure();
                    }
                }
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                // After a transport failure an empty trace id is delivered here, followed by
                // mapDetailsFailure.
                notifier.onTraceMessageId("");
                notifier.mapDetailsFailure();

            }
        });
    }

    /**
     * Builds the same getNewMapDetails request, with the same content type and arguments, and
     * handles it exactly like getNewMap, so both methods deliver identical callbacks to a
     * MapDetailsNotifier.
     */
    public void getMap(String business_logo,String mapKey, MapDetailsNotifier notifier){
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<Maps> retroResponseCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8",business_logo, mapKey);
        retroResponseCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code() == 200) {
                    if(notifier!=null) {
                        notifier.onTraceMessageId("");
                        notifier.mapDetailsSuccess(response.body());
                    }
                }
                else{
                    if(notifier!=null) {
                        notifier.onTraceMessageId(traceId);
                        notifier.mapDetailsFailure();
                    }
                }
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                // The empty trace id is sent before mapDetailsFailure here, the same order as in
                // getNewMap.
                notifier.onTraceMessageId("");
                notifier.mapDetailsFailure();

            }
        });
    }

    /**
     * The only request parameter is the emkitAPIKey string resource. This method has no null check
     * on notifier, so the caller must supply one.
     */
    public void getCategories(CategoriesListNotifier notifier){
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<MapCategory>> retroResponseCall = mAPIService.getMapCategories(context.getResources().getString(R.string.emkitAPIKey));
        retroResponseCall.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                // Logs the body for every response. On a non-2xx status Retrofit leaves body()
                // null, so the log then reads "Map Success" followed by "null".
                Log.e(TAG, "Map Success"+String.valueOf(response.body()));
                if(response.code() == 200) {
                    notifier.onTraceMessageId("");
                    ArrayList<MapCategory> mapCategoryArrayList = response.body();
                    // The list goes to the notifier as returned, so an empty or null list still
                    // counts as success when the status is 200.
                    notifier.onEmkitCategoriesListSuccess(mapCategoryArrayList);
                }
                else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onEmkitCategoriesListFailure();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                // This method, getNewMap and getMap reset the trace id before the failure
                // callback; the methods below report failure first and reset the trace id
                // afterwards.
                notifier.onTraceMessageId("");
                notifier.onEmkitCategoriesListFailure();
            }
        });

    }

    /**
     * Sends business_logo and mapKey without the content-type argument used by getNewMap, and
     * reports through MapLocationsNotifier's generic onSuccess and onFailure.
     */
    public void getMapLocations(String business_logo,String mapKey,MapLocationsNotifier notifier){
        mAPIService = new VenueMapApiUtils().getAPIService();

        Call<MapsLocation.MapsList> retroResponseCall = mAPIService.getMapLocations(business_logo, mapKey);
        retroResponseCall.enqueue(new Callback<MapsLocation.MapsList>() {
            @Override
            public void onResponse(Call<MapsLocation.MapsList> call, Response<MapsLocation.MapsList> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                // Only exactly 200 counts as success, so other 2xx codes such as 201 or 204 take
                // the failure branch with the trace id.
                if(response.code() == 200) {
                    if(notifier!=null) {
                        notifier.onTraceMessageId("");
                        notifier.onSuccess(response.body());
                    }
                }
                else{
                    if(notifier!=null) {
                        notifier.onTraceMessageId(traceId);
                        notifier.onFailure();
                    }

                }
            }
            @Override
            public void onFailure(Call<MapsLocation.MapsList> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                if(notifier!=null) {
                    // On a transport error the order is failure first, then the empty trace id, so
                    // a notifier that reacts inside onFailure still holds any earlier trace id at
                    // that moment.
                    notifier.onFailure();
                    notifier.onTraceMessageId("");
                }

            }
        });
    }

    /**
     * mapsList is passed unchanged as one string alongside the API key, so any joining of several
     * map ids must already be done by the caller.
     */
    public void getMultipleMaps(String mapsList,MultipleMapsNotifier notifier){
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<Maps>>call= mAPIService.getMultipleMapDetails(context.getResources().getString(R.string.emkitAPIKey),mapsList);
        call.enqueue(new Callback<ArrayList<Maps>>() {
            @Override
            public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                // A 200 body goes to multipleMapDetailsSuccess without a null or emptiness check.
                if(response.code()==200){
                    ArrayList<Maps> mapsResponseObject=response.body();
                    notifier.onTraceMessageId("");
                    notifier.multipleMapDetailsSuccess(mapsResponseObject);
                }
                else{
                    notifier.onTraceMessageId(traceId);
                    notifier.multipleMapDetailsFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.multipleMapDetailsFailure();
                notifier.onTraceMessageId("");
            }
        });
    }
    public void getMapPlaces(String request,MapPlacesNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        // request must already be serialized JSON; it is not parsed or checked here, only wrapped
        // with a UTF-8 JSON media type and posted to getMapPlaces with the API key.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON,request);
        Call<ArrayList<MapPlacesList>> responseCall = mAPIService.getMapPlaces(context.getResources().getString(R.string.emkitAPIKey),requestBody);
        responseCall.enqueue(new Callback<ArrayList<MapPlacesList>>() {
            @Override
            public void onResponse(Call<ArrayList<MapPlacesList>> call, Response<ArrayList<MapPlacesList>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                Log.e(TAG, "Map Success"+String.valueOf(response.body()));
                if(response.code() == 200) {
                    // A 200 response with a null or empty list is reported as failure, and the
                    // notifier gets the real trace id. For example, a 200 with [] leads to
                    // onTraceMessageId(traceId) and then mapPlacesFailure.
                    if (response.body() != null && response.body().size() > 0) {
                        notifier.onTraceMessageId("");
                        // Index 0 exists here because the size check above passed; only the first
                        // place's location id is logged.
                        Logger.i(TAG, "placesLists is ::" + response.body().get(0).getLocation_Id());
                        notifier.mapPlacesSuccess(response.body());
                    } else {
                        // The empty-list case and the non-200 case below produce identical
                        // callbacks, so the notifier cannot tell them apart.
                        notifier.onTraceMessageId(traceId);
                        notifier.mapPlacesFailure();
                    }
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.mapPlacesFailure();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<MapPlacesList>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.mapPlacesFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * The JSON request body is wrapped like the one in getMapPlaces, but no API key resource is
     * sent. groupID goes with the request and is also handed back on success.
     */
    public void getPlayerGroupsData(String request,String groupID,MapPlayerGroupsNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON,request);
        Call<ArrayList<MapPlayerGroupData>> call=mAPIService.getGroupPlayerData(groupID,requestBody);
        call.enqueue(new Callback<ArrayList<MapPlayerGroupData>>() {
            @Override
            public void onResponse(Call<ArrayList<MapPlayerGroupData>> call, Response<ArrayList<MapPlayerGroupData>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    ArrayList<MapPlayerGroupData> playerGroupData=response.body();
                    // Passing groupID back with the list lets a single notifier that asked for
                    // several groups know which group each result belongs to.
                    notifier.mapPlayerGroupDatasSuccess(playerGroupData,groupID);
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.mapPlayerGroupDatasFailure();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<MapPlayerGroupData>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.mapPlayerGroupDatasFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Takes no arguments and sends no API key; the whole request is defined by the
     * VenueMapApiService method.
     */
    public void getTeamStatsData(MapTeamStatsNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<MapTeamStatsResponse> responseCall =mAPIService.getTeamStatsData();
        responseCall.enqueue(new Callback<MapTeamStatsResponse>() {
            @Override
            public void onResponse(Call<MapTeamStatsResponse> call, Response<MapTeamStatsResponse> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    // A 200 with a null body is turned into mapTeamFailure with the trace id, so
                    // mapTeamSuccess always receives a non-null response object.
                    if(response.body()!=null){
                        MapTeamStatsResponse statsResponse=response.body();
                        notifier.onTraceMessageId("");
                        notifier.mapTeamSuccess(statsResponse);
                    }else {
                        notifier.onTraceMessageId(traceId);
                        notifier.mapTeamFailure();
                    }
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.mapTeamFailure();
                }
            }
            @Override
            public void onFailure(Call<MapTeamStatsResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.mapTeamFailure();
                notifier.onTraceMessageId("");
            }
        });
    }
    /**
     * data must be a JSON string. The response body is never read: success means only that the
     * status was 200, and initiateFindMyFriendsSuccess carries no data.
     */
    public void initiateFindMyFriendData(String data,InitiateFindMyFriendsNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON,data);
        Call<ResponseBody>call=mAPIService.initiateFindMyFriend(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    notifier.initiateFindMyFriendsSuccess();
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.initiateFindMyFriendsFailure();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.initiateFindMyFriendsFailure();
                notifier.onTraceMessageId("");
            }
        });
    }
    /**
     * Posts the request as a JSON body. The reply is typed as a raw ResponseBody and is not parsed
     * here.
     */
    public void getFriendLocationsData(String request,FriendsLocationNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON,request);
        Call<ResponseBody> call=mAPIService.getFriendLocationList(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    // The success callback receives a newly constructed EmkitMapsFriendList built
                    // with its no-argument constructor, not data from the response body.
                    EmkitMapsFriendList emkitMapsFriendList=new EmkitMapsFriendList();
                    notifier.onFriendsLocationSuccess(emkitMapsFriendList);

                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onFriendsLocationFailure();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendsLocationFailure();
                notifier.onTraceMessageId("");
            }
        });
    }
    /**
     * friendId is the only request argument; no API key resource is sent.
     */
    public void getFriendListData(String friendId,FriendsListNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ArrayList<FriendsList>> call=mAPIService.getFriendList(friendId);
        call.enqueue(new Callback<ArrayList<FriendsList>>() {
            @Override
            public void onResponse(Call<ArrayList<FriendsList>> call, Response<ArrayList<FriendsList>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    // As in getMapPlaces, a 200 with a null or empty list is reported as
                    // onFriendsListFailure together with the trace id.
                    if(response.body()!=null && response.body().size()>0){
                        notifier.onTraceMessageId("");
                        notifier.onFriendsListSuccess(response.body());
                    }else{
                        notifier.onTraceMessageId(traceId);
                        notifier.onFriendsListFailure();
                    }
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onFriendsListFailure();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<FriendsList>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendsListFailure();
                notifier.onTraceMessageId("");
            }
        });
    }
    /**
     * params is handed straight to allowFriendLocation. How the map's entries are encoded into the
     * request depends on that method's Retrofit annotations.
     */
    public void allowFriendLocationData(HashMap<String, Object>params,FriendMyLocationPermissionNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ResponseBody>call=mAPIService.allowFriendLocation(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                // Success depends only on status 200; the response body is ignored.
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    notifier.onFriendMyLocationPermissionSuccess();
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Mirrors allowFriendLocationData but calls disallowFriendLocation. Both report through the
     * same two FriendMyLocationPermissionNotifier callbacks, so a notifier shared by both calls
     * cannot tell which operation finished.
     */
    public void disallowFriendLocationData(HashMap<String, Object>params,FriendMyLocationPermissionNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ResponseBody>call=mAPIService.disallowFriendLocation(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    notifier.onFriendMyLocationPermissionSuccess();
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * The string passed on success is the response body read as text.
     */
    public void getLocationInviteList(String request,LocationInviteListNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        // The request string is passed directly rather than wrapped as a JSON RequestBody as in
        // getMapPlaces.
        Call<ResponseBody>call=mAPIService.getLocationInviteList(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    // The empty trace id is sent before the body is read. If reading then fails,
                    // the failure callback follows with no trace id of its own.
                    notifier.onTraceMessageId("");
                    String inviteList;
                    try {
                        // string() reads the whole body into memory and consumes it, so it can be
                        // read only once.
                        inviteList=response.body().string();
                    } catch (IOException e) {
                        // The return stops onLocationInviteListSuccess from running with an
                        // unassigned inviteList after a read error.
                        notifier.onLocationInviteListFailure();
                        return;
                    }
                    notifier.onLocationInviteListSuccess(inviteList);
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onLocationInviteListFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onLocationInviteListFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * params is passed to requestLocation. The body is deserialized as RetroResponse, but
     * onRequestLocationSuccess receives nothing from it.
     */
    public void requestLocation(HashMap<String, Object>params,RequestLocationNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<RetroResponse>call=mAPIService.requestLocation(params);
        call.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                // Only the status code decides the outcome; the contents of the RetroResponse body
                // do not affect which callback runs.
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    RetroResponse retroResponse=response.body();
                    notifier.onRequestLocationSuccess();
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onRequestLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onRequestLocationFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Follows the same pattern as requestLocation: params go out, and success or failure depends
     * only on whether the status is 200.
     */
    public void acceptLocationInvitation(HashMap<String, Object>params,AcceptLocationInvitationNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<RetroResponse>call=mAPIService.acceptLocationInvitation(params);
        call.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    notifier.onTraceMessageId("");
                    RetroResponse retroResponse=response.body();
                    notifier.onAcceptLocationInvitationSuccess();
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onAcceptLocationInvitationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onAcceptLocationInvitationFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * request is passed unchanged to getInviteFriendListDetails, and the reply is deserialized
     * into EmkitInviteFriends entries.
     */
    public void getInviteFriendListDetails(String request,EmkitFriendsInviteNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitInviteFriends>> call=mAPIService.getInviteFriendListDetails(request);
        call.enqueue(new Callback<ArrayList<EmkitInviteFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitInviteFriends>> call, Response<ArrayList<EmkitInviteFriends>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    // Only a null body counts as failure here, so a 200 with an empty list is
                    // reported as onEmkitFriendsInviteSuccess with zero entries, unlike
                    // getRequestFriendList.
                    if(response.body()!=null){
                        notifier.onTraceMessageId("");
                        ArrayList<EmkitInviteFriends> emkitMapsFriendList=response.body();
                        notifier.onEmkitFriendsInviteSuccess(emkitMapsFriendList);
                    }else{
                        notifier.onTraceMessageId(traceId);
                        notifier.onEmkitFriendsInviteFailure();
                    }
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onEmkitFriendsInviteFailure();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<EmkitInviteFriends>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onEmkitFriendsInviteFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * request is passed unchanged to getRequestFriendList, and the reply is deserialized into
     * EmkitFindFriends entries.
     */
    public void getRequestFriendList(String request,EmkitRequestFriendListNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitFindFriends>> call=mAPIService.getRequestFriendList(request);
        call.enqueue(new Callback<ArrayList<EmkitFindFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitFindFriends>> call, Response<ArrayList<EmkitFindFriends>> response) {
                String traceId = getHeaders(response);
                if (traceId == null) {
                    traceId = " ";
                }
                if(response.code()==200){
                    // Both a null and an empty list on 200 become onRequestFriendsListFailure with
                    // the trace id; success always delivers at least one entry.
                    if(response.body()!=null && response.body().size()>0){
                        notifier.onTraceMessageId("");
                        ArrayList<EmkitFindFriends> emkitRequestFriendsList=response.body();
                        notifier.onRequestFriendsListSuccess(emkitRequestFriendsList);
                    }else{
                        notifier.onTraceMessageId(traceId);
                        notifier.onRequestFriendsListFailure();
                    }
                }else{
                    notifier.onTraceMessageId(traceId);
                    notifier.onRequestFriendsListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmkitFindFriends>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onRequestFriendsListFailure();
                notifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Sends the API key resource and mapID. From here on, no trace ids are sent and the status
     * code is not checked.
     */
    public void LoadingMapData(String mapID,LegacyLoadMapDataNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
        Call<Maps>call=mAPIService.loadMapData(emkitAPIKey,mapID);
        call.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Retrofit leaves body() null for non-2xx responses, so an error status reaches
                // LoadMapSuccess with a null Maps value. Only transport errors reach
                // LoadMapDataFailure.
                Maps mapsResult = response.body();
                notifier.LoadMapSuccess(mapsResult);
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.LoadMapDataFailure();

            }
        });
    }
    /**
     * The escalator request sends mapId with the emkitAPIKey string resource. Every HTTP response is
     * reported as success, with a possibly null body.
     */
    public void GetMapEscalators(String mapId, MapEscalatorsNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        // The argument order is API key then mapId, matching the parameter order of
        // getMapEscalators on VenueMapApiService.
        Call<EmkitMapDirections>call=mAPIService.getMapEscalators(context.getResources().getString(R.string.emkitAPIKey),mapId);
        call.enqueue(new Callback<EmkitMapDirections>() {
            @Override
            public void onResponse(Call<EmkitMapDirections> call, Response<EmkitMapDirections> response) {
                EmkitMapDirections emkitMapDirections=response.body();
                notifier.onMapEscalatorsSuccess(emkitMapDirections);
            }
            @Override
            public void onFailure(Call<EmkitMapDirections> call, Throwable t) {
                notifier.onMapEscalatorsFailure();
            }
        });

    }

    /**
     * Sends only the API key resource. Any HTTP response, including an error status with a null
     * body, goes to onBeaconListSuccess.
     */
    public void GetBeaconList(GetBeaconListNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<BeaconListData>call=mAPIService.getBeaconList(context.getResources().getString(R.string.emkitAPIKey));
        call.enqueue(new Callback<BeaconListData>() {
            @Override
            public void onResponse(Call<BeaconListData> call, Response<BeaconListData> response) {
                notifier.onBeaconListSuccess(response.body());
            }
            @Override
            public void onFailure(Call<BeaconListData> call, Throwable t) {
                notifier.onBeaconListFailure();
            }
        });
    }
    /**
     * Like GetMapEscalators, this sends mapId with the emkitAPIKey string resource. Any response status
     * counts as success.
     */
    public void getWalkablepathData(String mapId, WalkablePathNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        // Here mapId comes before the API key, the reverse of getMapEscalators, because the
        // arguments must follow getWalkablepathData's own parameter order on VenueMapApiService.
        Call<WalkableData>call=mAPIService.getWalkablepathData(mapId,context.getResources().getString(R.string.emkitAPIKey));
        call.enqueue(new Callback<WalkableData>() {
            @Override
            public void onResponse(Call<WalkableData> call, Response<WalkableData> response) {
                WalkableData walkableData=response.body();
                notifier.onWalkablePathSuccess(walkableData);
            }
            @Override
            public void onFailure(Call<WalkableData> call, Throwable t) {
                notifier.onWalkablePathFailure();
            }
        });
    }
    /**
     * pageNo, pageSize and portal are passed as strings exactly as given; no numeric parsing or
     * range check is done here.
     */
    public void getPoiListBasedOnCategory(String categoryId, String pageNo, String pageSize, String portal, GetCategoryNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        // The location id is the emkit_location_id integer resource turned into text by
        // concatenating it with an empty string. For example, a resource value of 12 is sent as
        // "12".
        Call<Maps>call=mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),context.getResources().getInteger(R.integer.emkit_location_id)+"",categoryId,pageNo,pageSize,portal);
        call.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Any HTTP response is reported as onCategorySuccess. A non-2xx status gives a
                // null MapData.
                Maps MapData = response.body();
                notifier.onCategorySuccess(MapData);
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.onCategoryFailure();
            }
        });
    }

    /**
     * Reuses the getPoiListBasedOnCategory endpoint, but uses the caller's locationId instead of
     * the location id resource and passes empty strings for category, page number, page size and
     * portal.
     */
    public void getPoiListForLocation(String locationId, GetPoiListForLocationNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<Maps>call=mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),locationId,"","","","");

        call.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                Maps MapData = response.body();
                // As with the other methods in this group, an error status arrives here as success
                // with a null body.
                notifier.poiListSuccess(MapData);
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.poiListFailure();
            }
        });
    }

    /**
     * Sends "application/json" without a charset, unlike the UTF-8 content type used by getNewMap,
     * together with the API key and mapsList unchanged.
     */
    public void getNavigationData(String mapsList,NavigationDataNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ResponseBody>call=mAPIService.getNavigationData("application/json",context.getResources().getString(R.string.emkitAPIKey),mapsList );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx statuses, so error responses end here as
                // navigationDataFailure. This is one of the few methods in the later group that
                // checks the body.
                if (response.body() == null) {
                    notifier.navigationDataFailure();
                    return;
                }
                try {
                    // The body is read in full and passed to the notifier as raw text, leaving
                    // parsing to the caller. An IOException while reading becomes
                    // navigationDataFailure.
                    notifier.navigationDataSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    notifier.navigationDataFailure();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                notifier.navigationDataFailure();
            }
        });
    }
    /**
     * Uses the same API key and location id resources as getPoiListBasedOnCategory but sends no
     * paging arguments, and reports through the same GetCategoryNotifier callbacks.
     */
    public void getPoiBasedOnCategory(String categoryId,GetCategoryNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<Maps> mapsCall=mAPIService.getPoiBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),context.getResources().getInteger(R.integer.emkit_location_id)+"",categoryId);
        mapsCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
              // Retrofit passes a non-null Response to onResponse, so every HTTP reply, including
              // error statuses with a null body, goes to onCategorySuccess.
              if(response!=null){
                  Maps maps=response.body();
                  notifier.onCategorySuccess(maps);
              }else notifier.onCategoryFailure();
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.onCategoryFailure();
            }
        });


    }
    /**
     * Sends the API key resource and mapId, and receives a list of MapCategory entries for that
     * map.
     */
    public void getMapSpecificCategories(String mapId, MapBasedCategoryNotifier notifier){
        mAPIService= new VenueMapApiUtils().getAPIService();
        Call<ArrayList<MapCategory>>call=mAPIService.getMapSpecificCategories(context.getResources().getString(R.string.emkitAPIKey),mapId);
        call.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
            // Only a null body, which is what Retrofit produces for non-2xx statuses, leads to
            // failure; a 200 with an empty list is success.
            if(response.body()!=null){
                ArrayList<MapCategory> mapCategories= response.body();
                notifier.onMapBasedCategorySuccess(mapCategories);
            }
            else notifier.onMapBasedCategoryFailure();

            }
            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                notifier.onMapBasedCategoryFailure();
            }
        });
    }

    // Returns the AWS trace id header (prefixed by blank lines) or a single space when absent.
    private String getHeaders(Response<?> response) {
        response.headers();
        // The default single space is what the method returns when the header is missing or the
        // lookup throws, so its result is never null.
        String traceId = " ";
        try {
            // OkHttp header lookup ignores case. A header value of "abc" is returned as "\n\nabc",
            // so the id appears after two line breaks wherever the notifier shows it.
            String headerValue = response.headers().get("x-amzn-trace-id");
            if (headerValue != null) {
                traceId =  "\n\n" + headerValue;
            }

        }catch(Exception e) {
        }
        // Callers send this value only on non-200 responses; on success they send an empty string
        // instead.
        return traceId;
    }

}
