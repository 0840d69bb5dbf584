/*
 * Receives details of several maps as a list of Maps, the plural form of MapDetailsNotifier, or a
 * failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

import java.util.ArrayList;

public interface MultipleMapsNotifier {
    void multipleMapDetailsSuccess(ArrayList<Maps> maps);
    void multipleMapDetailsFailure();

    default void onTraceMessageId(String messageId){}
}
