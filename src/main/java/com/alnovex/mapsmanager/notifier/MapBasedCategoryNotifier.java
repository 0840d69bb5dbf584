/*
 * Callback of a location's category request, giving the category list or a failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

public interface MapBasedCategoryNotifier {
    void onMapBasedCategorySuccess(ArrayList<MapCategory> mapCategories);
    void onMapBasedCategoryFailure();
}
