package com.alnovex.emkitmanager.emkit.retrofit;

public class EmkitApiUtils {
    private String aPIService;

    public String getAPIService() { return aPIService; }
}
