/*
 * Receives the transport config or an error message. In EmkitApiService, each failure call is
 * followed by onTraceMessageId, but the success call is not.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;

public interface EmkitTransportConfigNotifier {

    void onTransportConfigSuccess(EmkitTransportConfig nearByConfigResult);
    void onTransportConfigFailed(String errMsg);
    public default void onTraceMessageId(String traceMsgId) {

    }
}
