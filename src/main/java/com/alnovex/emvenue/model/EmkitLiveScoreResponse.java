/*
 * Holds the message-queue topic path for live scores and a success flag, read through getters.
 */
package com.alnovex.emvenue.model;

public class EmkitLiveScoreResponse {
    private String messageQueueTopicPath;
    private boolean success;

    public String getMessageQueueTopicPath() { return messageQueueTopicPath; }
    public boolean getSuccess() { return success; }
}
