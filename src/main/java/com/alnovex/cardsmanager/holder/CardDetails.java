package com.alnovex.cardsmanager.holder;

public class CardDetails {
    private String mediaPropertyURL;

    public String getMediaPropertyURL() { return mediaPropertyURL; }
}
