/*
 * Singleton that, once location access is granted, requests the proximity receivers and subscribes
 * SightingCoordinator to geofence transitions from a given GeofenceClient. Without background or
 * foreground location permission, init neither requests nor registers anything.
 */
package com.alnovex.emkitproximity;

import android.content.Context;

import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.notifier.EmkitReceiverNotifier;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.logs.Logger;

public class EmkitGeoMaster {
    private static String TAG = "EmkitGeoMaster";
    protected static EmkitGeoMaster geofenceMaster;
    private final Context context;

    private EmkitGeoMaster (final Context context){
        this.context = context;
        Logger.i(TAG, "Master constructor");
    }

    /**
     * The first Context passed is the one kept; later calls ignore their argument.
     */
    public static EmkitGeoMaster getInstance(Context context){
        if(geofenceMaster == null){
            geofenceMaster = new EmkitGeoMaster(context);
        }
        return geofenceMaster;
    }

    public void init(GeofenceClient client){
        Logger.i(TAG, "Master is initialized");
        if(AndroidPermissions.hasBackgroundAccessToLocations() ||
                AndroidPermissions.hasForegroundAccessToLocations()){
            addGeofenceObserver(client);
        }
    }

    private void addGeofenceObserver(GeofenceClient client){
        ProximityController.getInstance(context).
                getProximityReceivers(new EmkitReceiverNotifier() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

        // Each transition the client reports is passed to
        // SightingCoordinator.processGeofenceTransition.
        client.addObserver(SightingCoordinator::processGeofenceTransition);
    }
}
