package com.alnovex.emkitmanager.emkit.retrofit;

public class EmkitTransportApiUtils {
}
