/*
 * Callbacks for a log-event call: success receives the result as a raw string.
 */
package com.alnovex.emvenue.holder;

public interface LogEventServiceNotifier {

    public void onLogEventServiceSuccess(String _result);

    public void onLogEventServiceFailure();

    default void  onTraceMessageId(String s){};

}
