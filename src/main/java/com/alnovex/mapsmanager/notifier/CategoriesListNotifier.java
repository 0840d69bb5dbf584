/*
 * Receives a fetched list of map categories, or a failure with no details; message-id tracing
 * defaults to a no-op.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

public interface CategoriesListNotifier {
    void onEmkitCategoriesListSuccess(ArrayList<MapCategory> categoriesList);
    void onEmkitCategoriesListFailure();

    default void onTraceMessageId(String messageId){}
}
