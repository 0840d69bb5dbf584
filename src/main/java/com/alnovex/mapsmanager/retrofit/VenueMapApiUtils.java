/*
 * Builds the venue map service on the cards domain of the current region; the trailing slash is
 * required because Retrofit needs a base URL ending in one. Each call creates a new service proxy.
 */
package com.alnovex.mapsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The venue map service on the venue kit's host (the region endpoints' cards domain).
 */
public class VenueMapApiUtils {
    public VenueMapApiService getAPIService() {
        return LanmefenMapClient.getClient(EndPoints.getDomainFor(VzModuleType.CARDS) + "/").create(VenueMapApiService.class);
    }
}
