/*
 * Singleton entry point for proximity features: it starts ProximityController, exposes the current
 * sighted places from SightingCoordinator and downloads a venue's beacon list. getBeaconList sends
 * an asynchronous request and keeps the raw response in memory. A non-blank body is parsed into
 * per-beacon settings and place lists in beacon_info, a set of beacon IDs in beacon_names and a
 * resume timestamp in emkit_info, after which ProximityController's static notifier hears
 * onSuccess. A parse error or a failed request reports an empty trace message ID and then onError
 * through the same notifier. The Context is static and replaced on each getInstance call.
 */
package com.alnovex.emkitproximity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alnovex.emkitproximity.holder.BeaconReceiverDetails;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.retrofit.ApiClient;
import com.alnovex.emkitproximity.retrofit.ApiInterface;
import com.lanmefen.utils.logs.Logger;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProximityMaster {

    private static ProximityMaster emkitInitMaster;
    private static Context context;

    private static final String TAG = "ProximityMaster";

    public String getBeaconReceivers() {
        return beaconReceivers;
    }

    public void setBeaconReceivers(String beaconReceivers) {
        this.beaconReceivers = beaconReceivers;
    }

    /**
     * Raw beacon-list JSON from the latest response, or null before any response arrives.
     */
    public String beaconReceivers = null;
    private static EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer;

    private ProximityMaster() {
    }

    /**
     * Overwrites the static Context on every call, so the response callbacks use whichever Context
     * was passed last.
     */
    public static ProximityMaster getInstance(Context context) {
        ProximityMaster.context = context;

        if (emkitInitMaster == null) {
            emkitInitMaster = new ProximityMaster();
        }
        return emkitInitMaster;
    }

    public void init() {
        ProximityController.getInstance(context).initiateProximity();
    }

    public List<VzSightedPlace> getSightedPlaces() {
        return SightingCoordinator.getCurrentPlaces();
    }

    /**
     * The request query is the venue ID with the API key string resource appended directly, with
     * no separator.
     */
    public void getBeaconList(String venueID) {
        String deepQuery = venueID + context.getResources().getString(R.string.emkitAPIKey);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiService.getBeaconList(deepQuery, "application/json");
        // Retrofit calls back asynchronously after getBeaconList returns, on the main thread on
        // Android.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                SharedPreferences EmkitSharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                try {
                    // body() is null for a non-2xx response; that null is stored, and the trim
                    // call below then throws, so the catch block reports the error.
                    String responseString = response.body();
                    ProximityMaster.getInstance(context).setBeaconReceivers(responseString);

                    Logger.d(TAG, "response from beacon " + response);
                    HashSet<String> beaconsDetails = new HashSet<>();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("beacon_names", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("beacon_receivers", responseString);
                    // Under the SharedPreferences contract, clear takes effect first on apply no
                    // matter where it is called, so this removes old keys from beacon_names but
                    // still keeps the beacon_receivers string put above.
                    editor.clear();
                    editor.apply();
                    // A blank body stores nothing more and calls neither onSuccess nor onError.
                    if (responseString.trim().length() != 0) {
                        JSONTokener jsonTokener =
                                new JSONTokener(responseString);
                        // The body must be a top-level JSON array of objects; any other shape
                        // fails the cast and ends in the catch block.
                        JSONArray jsonArray =
                                (JSONArray) jsonTokener.nextValue();
                        SharedPreferences preferences = context.getSharedPreferences("beacon_info",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor Editor = preferences.edit();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject =
                                    (JSONObject) jsonArray.get(i);
                            BeaconReceiverDetails beaconDetails = new BeaconReceiverDetails();
                            // getString throws if any of these fields is missing, which abandons
                            // the whole update before the beacon_info editor is ever applied.
                            beaconDetails.setId(jsonObject.getString("id"));
                            beaconDetails.setType(jsonObject.getString("type"));
                            beaconDetails.setSub_type(jsonObject.getString("sub_type"));
                            beaconDetails.setDwell_time(jsonObject.getString("dwell_time"));
                            beaconDetails.setMin_rssi(jsonObject.getString("min_rssi"));
                            beaconDetails.setMax_rssi(jsonObject.getString("max_rssi"));
                            beaconDetails.setRelay_time_interval(jsonObject.getString("relay_time_interval"));
                            beaconDetails.setMax_sighting_interval(jsonObject.getString("max_sighting_interval"));

                            // Each key is the beacon ID followed by the field name, for example ID
                            // "B1" gives "B1dwell_time" and "B1min_rssi".
                            Editor.putString(jsonObject.getString("id") + "beacon_id", jsonObject.getString("id"));
                            Editor.putString(jsonObject.getString("id") + "dwell_time", jsonObject.getString("dwell_time"));
                            Editor.putString(jsonObject.getString("id") + "min_rssi", jsonObject.getString("min_rssi"));
                            Editor.putString(jsonObject.getString("id") + "max_rssi", jsonObject.getString("max_rssi"));
                            Editor.putString(jsonObject.getString("id") + "relay_time_interval", jsonObject.getString("relay_time_interval"));
                            Editor.putString(jsonObject.getString("id") + "max_sighting_interval", jsonObject.getString("max_sighting_interval"));
                            Editor.putString(jsonObject.getString("id") + "sub_type", jsonObject.getString("sub_type"));
                            if (jsonObject.has("places")) {
                                JSONArray placesArray = jsonObject.getJSONArray("places");
                                StringBuilder placesObj = new StringBuilder();
                                StringBuilder placesIdObj = new StringBuilder();
                                // Builds two parallel comma-separated lists with no trailing
                                // comma: places {A,1} and {B,2} give "A,B" and "1,2", so the nth
                                // name matches the nth ID.
                                for (int j = 0; j < placesArray.length(); j++) {
                                    JSONObject jsonPlacesObject = (JSONObject) placesArray.get(j);
                                    placesObj.append(jsonPlacesObject.getString("place_name"));
                                    placesIdObj.append(jsonPlacesObject.getString("place_id"));
                                    if (j != (placesArray.length() - 1)) {
                                        placesObj.append(",");
                                        placesIdObj.append(",");
                                    }
                                    Logger.d(TAG, "Place names are::" + jsonPlacesObject.getString("place_name"));
                                    System.out.println("Place names are::" + jsonPlacesObject.getString("place_name"));
                                }
                                Editor.putString(jsonObject.getString("id") + "places", placesObj.toString());
                                Editor.putString(jsonObject.getString("id") + "placesId", placesIdObj.toString());

                            }
                            // A HashSet counts each ID once, and a repeated ID in the response
                            // overwrites the earlier entry's preference values.
                            beaconsDetails.add(jsonObject.getString("id"));
                        }
                        Editor.apply();
                        Logger.i(TAG, beaconsDetails.toString());
                        editor.putStringSet("beaconnames", beaconsDetails);
                        editor.apply();
                        Logger.i(TAG, "updating resume interval time");
                        SharedPreferences.Editor editorTime = EmkitSharedPref.edit();
                        // The fetch time is stored as epoch milliseconds in string form.
                        editorTime.putString("resume_interval_time", System.currentTimeMillis()+"");
                        editorTime.apply();

                        // The notifier is a static field on ProximityController and may be null,
                        // so every report first checks it.
                        if(ProximityController.notifier != null){
                            ProximityController.notifier.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    if(ProximityController.notifier != null){
                        ProximityController.notifier.onTraceMessageId("");
                        ProximityController.notifier.onError();
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if(ProximityController.notifier != null){
                    ProximityController.notifier.onTraceMessageId("");
                    ProximityController.notifier.onError();
                }
            }
        });
    }

    /**
     * Kept in a static field, so whatever is set here is what the static getPlaceUpdateNotifier
     * returns to any caller.
     */
    public void setEmkitUserPlacesUpdatedNotifer(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer) {
        ProximityMaster.emkitUserPlacesUpdatedNotifer = emkitUserPlacesUpdatedNotifer;
    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier() {
        return emkitUserPlacesUpdatedNotifer;
    }
}
