/*
 * A pair of a name and a properties string, read only through getters.
 */
package com.alnovex.cardsmanager.holder;

public class Item {
    private String nm;
    private String properties;

    public String getNm() { return nm; }
    public String getProperties() { return properties; }
}
