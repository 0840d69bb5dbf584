/*
 * Callbacks for a segments request: success passes the segments object, and failure passes
 * nothing.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TMSegments;

public interface TmSegmentsNotifier {

    public void getTmSegmentsSuccess(TMSegments tmSegments);

    public void getTmSegmentsFailure();

    default void  onTraceMessageId(String s){};

}
