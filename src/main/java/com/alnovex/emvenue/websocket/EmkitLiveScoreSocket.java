package com.alnovex.emvenue.websocket;

public class EmkitLiveScoreSocket {
    private boolean connected;
    private String endPoint;

    public boolean isConnected() { return connected; }
    public void setEndPoint(String endPoint) { this.endPoint = endPoint; }
}
