/*
 * Receives map places as a list of MapPlacesList entries, or a failure; onTraceMessageId does
 * nothing unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlacesList;

import java.util.ArrayList;

public interface MapPlacesNotifier {
    void mapPlacesSuccess(ArrayList<MapPlacesList> mapPlacesList);
    void mapPlacesFailure();

    default void onTraceMessageId(String messageId){}
}
