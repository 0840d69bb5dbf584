/*
 * Receives player group entries together with an eMkitAPIKey string passed alongside them, or a
 * failure; onTraceMessageId does nothing unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapPlayerGroupData;

import java.util.ArrayList;

public interface MapPlayerGroupsNotifier {
    void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapPlayerGroupData, String eMkitAPIKey);
    void mapPlayerGroupDatasFailure();

    default void onTraceMessageId(String messageId){}
}
