/*
 * Holds PathSDK settings built through the nested Builder. Each setter stores one value and
 * returns the builder for chaining, and build copies the three values into package-visible final
 * fields. No setter checks its input, so a field stays null when its setter is never called.
 */
package com.lanmefen.pathsdk;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Where PathSDK takes the paths from (inline JSON first, else the URL) and the area inside which
 * a start point counts as in the venue.
 */
public class PathSDKConfig {
    final String pathsJson;
    final String pathsUrl;
    final LatLngBounds geofenceBounds;

    /**
     * Values are copied at build time, so later builder calls do not change a config already
     * built.
     */
    private PathSDKConfig(Builder builder) {
        pathsJson = builder.pathsJson;
        pathsUrl = builder.pathsUrl;
        geofenceBounds = builder.geofenceBounds;
    }

    public static class Builder {
        private String pathsJson;
        private String pathsUrl;
        private LatLngBounds geofenceBounds;

        public Builder loadFromJson(String pathsJson) {
            this.pathsJson = pathsJson;
            return this;
        }

        public Builder loadFromUrl(String pathsUrl) {
            this.pathsUrl = pathsUrl;
            return this;
        }

        public Builder setGeofenceBounds(LatLngBounds geofenceBounds) {
            this.geofenceBounds = geofenceBounds;
            return this;
        }

        public PathSDKConfig build() {
            return new PathSDKConfig(this);
        }
    }
}
