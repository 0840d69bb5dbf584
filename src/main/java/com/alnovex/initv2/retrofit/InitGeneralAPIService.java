package com.alnovex.initv2.retrofit;

public class InitGeneralAPIService {
}
