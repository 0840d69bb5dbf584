/*
 * Callbacks for a live-score request; the empty default trace hook lets implementers skip trace-ID
 * handling.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;

public interface EmvendorLiveScoreNotifier {

    public void liveScoreSuccess(EmkitLiveScoreResponse _liveScoreResponse);

    public void liveScoreFailure();

    default void  onTraceMessageId(String s){};

}
