package com.alnovex.emkitmanager.utils;

public class EmkitForegroundMaster {
    private String instance;

    public String getInstance() { return instance; }
}
