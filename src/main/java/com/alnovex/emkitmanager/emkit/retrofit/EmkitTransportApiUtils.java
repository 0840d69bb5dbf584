/*
 * Creates the same EmkitApiInterface, but on the cards domain, so its transport-configuration
 * request goes there.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import android.content.Context;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The transport configuration service on the cards domain of the region.
 */
public class EmkitTransportApiUtils {
    private final Context context;

    public EmkitTransportApiUtils(Context context) {
        this.context = context;
    }

    public EmkitApiInterface getAPIService() {
        // The base URL must end in / for Retrofit to resolve the relative endpoint paths.
        return EmkitClient.getClient(EndPoints.getDomainFor(VzModuleType.CARDS) + "/").create(EmkitApiInterface.class);
    }
}
