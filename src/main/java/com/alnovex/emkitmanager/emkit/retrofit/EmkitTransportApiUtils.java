package com.alnovex.emkitmanager.emkit.retrofit;

public class EmkitTransportApiUtils {
    private String aPIService;

    public String getAPIService() { return aPIService; }
}
