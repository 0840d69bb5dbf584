/*
 * Callback for a location's POI list: the loaded maps on success, no detail on failure.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetPoiListForLocationNotifier {
    void poiListSuccess(Maps maps);
    void poiListFailure();
}
