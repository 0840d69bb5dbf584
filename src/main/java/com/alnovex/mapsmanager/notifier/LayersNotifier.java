/*
 * Callback for a tap on a layer row, with its item and list position.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapItem;

public interface LayersNotifier {
    void onLayerClickEvent(MapItem mapItem, int position);
}
