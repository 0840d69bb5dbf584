package com.alnovex.emvenue.websocket;

public class EmkitLiveScoreSocket {
}
