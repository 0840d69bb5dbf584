/*
 * Holds a live-stats message topic and a success flag, exposed through getters only.
 */
package com.alnovex.emvenue.holder;

public class EmvenueLiveStatsResponse {
    private String liveStatsMessageTopic;
    private boolean success;

    public String getLiveStatsMessageTopic() { return liveStatsMessageTopic; }
    public boolean isSuccess() { return success; }
}
