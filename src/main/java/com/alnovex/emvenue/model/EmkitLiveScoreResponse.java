package com.alnovex.emvenue.model;

public class EmkitLiveScoreResponse {
    private String messageQueueTopicPath;
    private String success;

    public String getMessageQueueTopicPath() { return messageQueueTopicPath; }
    public String getSuccess() { return success; }
}
