/*
 * Callbacks for an event list request: failure with no details, or success with the list as text.
 */
package com.alnovex.emvenue.tickets.plugin.notifier;

public interface EmvenueEventListNotifier {
    void emvenueonEventListFailure();
    void emvenueonEventListSuccess(String eventList);
}
