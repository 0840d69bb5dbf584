/*
 * Callbacks for an event tag-ID request: success passes the tag-ID result, and failure is a bare
 * signal.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventTagIds;

public interface GetEventTagIdNotifier {

    public void onGetEventTagIdNotifierSuccess(EmvenueEventTagIds _emvenueEventTagIds);

    public void onGetEventTagIdNotifierFailure();

    default void  onTraceMessageId(String s){};

}
