package com.alnovex.mapsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The venue map service: at BASE_URL when set (a setting that points the maps at another host),
 * else on the venue kit's host (the region endpoints' cards domain).
 */
public class VenueMapApiUtils {
    public static String BASE_URL = null;

    public VenueMapApiService getAPIService() {
        String baseUrl = BASE_URL != null ? BASE_URL : EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
        return LanmefenMapClient.getClient(baseUrl).create(VenueMapApiService.class);
    }
}
