/*
 * Holds a single URL string, read through getGcdurl.
 */
package com.alnovex.cardsmanager.holder;

/**
 * An image of a card, by its content-delivery URL.
 */
public class ImageHolder {
    private String gcdurl;

    public String getGcdurl() { return gcdurl; }
}
