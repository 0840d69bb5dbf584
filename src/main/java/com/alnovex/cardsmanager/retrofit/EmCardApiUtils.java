package com.alnovex.cardsmanager.retrofit;

public class EmCardApiUtils {
    private String aPIService;
    private String stringAPIService;

    public String getAPIService() { return aPIService; }
    public String getStringAPIService() { return stringAPIService; }
}
