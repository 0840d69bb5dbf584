package com.alnovex.cardsmanager.holder;

public class CardResponse {
    private String details;

    public String getDetails() { return details; }
}
