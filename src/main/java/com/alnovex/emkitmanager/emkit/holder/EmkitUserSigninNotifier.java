/*
 * Reuses the generic string HTTP response listener for user sign-in and adds a trace id hook that
 * does nothing by default.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.lanmefen.utils.network.HttpResponseListener;

public interface EmkitUserSigninNotifier extends HttpResponseListener<String> {
    public default void onTraceMessageId(String traceMsgId) {

    }
}
