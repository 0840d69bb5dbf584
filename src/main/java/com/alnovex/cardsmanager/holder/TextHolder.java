/*
 * One text element of a card: its value, its color and two ids, all read only through getters.
 */
package com.alnovex.cardsmanager.holder;

public class TextHolder {
    private String action_id;
    private String activity_id;
    private String color;
    private String value;

    public String getAction_id() { return action_id; }
    public String getActivity_id() { return activity_id; }
    public String getColor() { return color; }
    /**
     * EmCardActivity shows a null value here as empty text.
     */
    public String getValue() { return value; }
}
