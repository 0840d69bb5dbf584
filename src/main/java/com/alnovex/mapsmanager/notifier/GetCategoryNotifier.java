/*
 * Callback of a category request, delivering the map object on success.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetCategoryNotifier {
    void onCategorySuccess(Maps maps);
    void onCategoryFailure();
}
