package com.alnovex.emkitmanager.emkit.retrofit;

public class EmkitApiUtils {
}
