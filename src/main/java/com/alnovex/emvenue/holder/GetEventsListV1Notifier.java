/*
 * Callback for the events list: either the parsed list or a failure without detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventsListV1Notifier {
    void onEventsListSuccess(EmvenueEventList emvenueEventList);
    void onEventsListFailure();
}
