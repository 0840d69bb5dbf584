/*
 * Creates the search and transport service on the region's search domain. The appended slash lets
 * Retrofit resolve the relative paths.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The search service on the search domain of the region.
 */
public class EmkitApiUtils {
    public EmkitApiInterface getAPIService() {
        return EmkitClient.getClient(EndPoints.getDomainFor(VzModuleType.SEARCH) + "/").create(EmkitApiInterface.class);
    }
}
