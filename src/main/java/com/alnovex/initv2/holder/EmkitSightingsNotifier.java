/*
 * Sighting report outcome: a raw response string or a bare failure, plus trace ids.
 */
package com.alnovex.initv2.holder;

public interface EmkitSightingsNotifier {
    void onFailure();
    void onSuccess(String response);
    void onTraceMessageId(String traceMessageId);
}
