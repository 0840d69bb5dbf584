package com.alnovex.emvenue.model;

public class EmkitTmConfigList {
    private String tmConfig;

    public String getTmConfig() { return tmConfig; }
}
