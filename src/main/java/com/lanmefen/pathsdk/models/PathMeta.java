/*
 * A plain result holder with public mutable fields; nothing in it fills them or guards against
 * null lists.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * A found route: its length in metres, one polyline per edge walked and the turn directions on
 * the way.
 */
public class PathMeta {
    public float distance;
    public List<PolylineOptions> polylineOptions;
    public List<Direction> directions;
}
