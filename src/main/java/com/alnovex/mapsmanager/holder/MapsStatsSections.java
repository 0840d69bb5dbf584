/*
 * A stats section as Gson reads it: its hole and section names, a list of key-value pairs from
 * "key_values" and the player rows from "section_data". Both lists stay null when their keys are
 * missing.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * One section (hole) of the team stats.
 */
public class MapsStatsSections implements java.io.Serializable {
    @SerializedName("hole_name")
    private String holeName;
    @SerializedName("section_name")
    private String sectionName;
    @SerializedName("key_values")
    private java.util.ArrayList<KeyValue> keyValues;
    @SerializedName("section_data")
    private java.util.ArrayList<MapsStatsSectionData> sectionData;

    public String getHoleName() {
        return holeName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public java.util.ArrayList<KeyValue> getKeyValues() {
        return keyValues;
    }

    public java.util.ArrayList<MapsStatsSectionData> getSectionData() {
        return sectionData;
    }

    /**
     * A plain pair read from JSON keys "key" and "value"; only value has a getter.
     */
    public static class KeyValue implements java.io.Serializable {
        private String key;
        private String value;

        public String getValue() {
            return value;
        }
    }
}
