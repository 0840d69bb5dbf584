/*
 * Callbacks for an event-tags request, delivering the tags object on success and nothing on
 * failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventTags;

public interface GetEventTagsNotifier {

    public void onGetEventTagSuccess(EmvenueEventTags _emvenueEventTags);

    public void onGetEventTagFailure();

    default void  onTraceMessageId(String s){};

}
