/*
 * Public entry point for routing and floor overlays over one parsed Location. The three route
 * methods turn raw coordinates into LatLngs, refuse a start outside the configured geofence unless
 * includeOutsideGeofence is set, and run a full GeoMapPath search on each call. Overlay loading
 * resolves the image to a local file, from the cache when the stored file still exists or else by
 * saving it through DiskCache, then passes GroundOverlayOptions, or null when anything is missing,
 * to the callback.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanmefen.pathsdk.cache.Cache;
import com.lanmefen.pathsdk.cache.DiskCache;
import com.lanmefen.pathsdk.cache.DiskCacheSaveTask;
import com.lanmefen.pathsdk.interfaces.PathOverlayCallback;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.pathsdk.models.Level;
import com.lanmefen.pathsdk.models.Location;
import com.lanmefen.pathsdk.models.Overlay;
import com.lanmefen.pathsdk.models.PathMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathManager {
    private PathSDKConfig mConfig;
    private Location mLocation;
    private GeoMapPath mGeoMapPath;
    /**
     * Starts null and is not reassigned here, so getCurrentLevel yields the first non-null level.
     */
    private String mSelectedLevelId = null;

    /**
     * A null config is accepted but makes every geofence check fail. Building GeoMapPath here
     * gathers the location's paths once for all later searches.
     */
    PathManager(PathSDKConfig config, Location location) {
        if (location == null) {
            throw new IllegalArgumentException("location cannot be null!");
        }
        mConfig = config;
        mLocation = location;
        mGeoMapPath = new GeoMapPath(mLocation);
    }

    /**
     * Returns null when the start lies outside the geofence and includeOutsideGeofence is false;
     * otherwise the polylines of a fresh search.
     */
    public List<PolylineOptions> findPath(final double startLat, final double startLong,
                                          final double endLat, final double endLong,
                                          final boolean includeOutsideGeofence) {
        LatLng pointA = new LatLng(startLat, startLong);
        LatLng pointB = new LatLng(endLat, endLong);
        if (!isUserInGeofence(pointA) && !includeOutsideGeofence) {
            return null;
        }
        return mGeoMapPath.findPathToPoints(pointA, pointB).polylineOptions;
    }

    /**
     * One search yields polylines, directions and distance together, while findPath and
     * getDirections each run a full search of their own.
     */
    public PathMeta findAll(final double startLat, final double startLong,
                            final double endLat, final double endLong,
                            final boolean includeOutsideGeofence) {
        LatLng pointA = new LatLng(startLat, startLong);
        LatLng pointB = new LatLng(endLat, endLong);
        if (!isUserInGeofence(pointA) && !includeOutsideGeofence) {
            return null;
        }
        return mGeoMapPath.findPathToPoints(pointA, pointB);
    }

    public List<Direction> getDirections(final double startLat, final double startLong,
                                          final double endLat, final double endLong,
                                          final boolean includeOutsideGeofence) {
        LatLng pointA = new LatLng(startLat, startLong);
        LatLng pointB = new LatLng(endLat, endLong);
        if (!isUserInGeofence(pointA) && !includeOutsideGeofence) {
            return null;
        }
        return mGeoMapPath.findPathToPoints(pointA, pointB).directions;
    }

    /**
     * Returns a new empty list, not null, when no level is available.
     */
    public List<Overlay> fetchOverlays() {
        Level level = getCurrentLevel();
        if (level != null) {
            return level.getOverlays();
        }
        return new ArrayList<>();
    }

    public void overlay(Context context, Overlay overlay, PathOverlayCallback callback) {
        if (overlay == null || context == null) {
            if(callback != null) callback.onOverlayReady(null);
            return;
        }
        // A cached file is reused only if its recorded path is non-empty and the file still exists
        // on disk.
        if (!TextUtils.isEmpty(overlay.getOverlayImage())) {
            Cache.CacheEntry entry = Cache.getEntry(context, "overlay_" + overlay.getId());
            if(entry != null && !TextUtils.isEmpty(entry.getData()) && new File(entry.getData()).exists()) {
                overlay(context, new File(entry.getData()), overlay, callback);
                return;
            }

            String name = null;
            // The file name is the overlay id plus the text after the last "/"; for id 7 and
            // "a/b/floor.png" it is "7_floor.png". With no "/", lastIndexOf gives -1 and the whole
            // string is used.
            try {
                name = overlay.getId() + "_" +
                        overlay.getOverlayImage().substring(overlay.getOverlayImage().lastIndexOf("/") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener hands the saved file to the private overlay, which reports null if the
            // file is null or absent.
            DiskCache.save(context, overlay.getOverlayImage(), name, new DiskCacheSaveTask.DiskCacheListener() {
                @Override
                public void onComplete(File file) {
                    overlay(context, file, overlay, callback);
                }
            });
        } else {
            if(callback != null) callback.onOverlayReady(null);
        }
    }

    private void overlay(Context context, File file, Overlay overlay, PathOverlayCallback callback) {
        if (file == null || !file.exists()) {
            if(callback != null) callback.onOverlayReady(null);
            return;
        }

        // Stored under the same key the public overlay reads, so later calls for this overlay skip
        // the save.
        Cache.putEntry(context, "overlay_" + overlay.getId(), "file", file.getPath());

        String url = file.getPath();
        // Returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        int rotation = overlay.getRotation();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromPath(url);
        LatLngBounds bounds = overlay.getBounds();

        // The image is rotated by the overlay's rotation as bearing and stretched over its bounds;
        // missing bounds give the callback null.
        if (bounds != null && callback != null) {
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                    .bearing(rotation)
                    .image(bitmapDescriptor)
                    .positionFromBounds(bounds);
            callback.onOverlayReady(groundOverlayOptions);
        } else if(callback != null) callback.onOverlayReady(null);
    }

    /**
     * False whenever config, its geofenceBounds or the location is null, so without bounds a route
     * call needs includeOutsideGeofence set to return anything.
     */
    private boolean isUserInGeofence(LatLng currentUserLocation) {
        return mConfig != null &&
                mConfig.geofenceBounds != null &&
                currentUserLocation != null && mConfig.geofenceBounds.contains(currentUserLocation);
    }

    private Level getCurrentLevel() {
        if (mLocation != null) {
            for (Level level : mLocation.getLevels()) {
                if (level != null && (level.getLevelId().equals(mSelectedLevelId) || mSelectedLevelId == null)) {
                    return level;
                }
            }
        }
        return null;
    }

    /**
     * Drops all references; findPath, findAll and getDirections would then hit a null mGeoMapPath,
     * so the manager can't be reused.
     */
    public void release() {
        mConfig = null;
        mLocation = null;
        if(mGeoMapPath != null) {
            mGeoMapPath.release();
        }
        mGeoMapPath = null;
    }
}
