/*
 * Builds Retrofit services for the card endpoints on the region's cards domain.
 */
package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The card services on the cards domain of the region: JSON bodies, or plain text bodies.
 */
public class EmCardApiUtils {
    private String baseUrl() {
        // Retrofit requires a base URL that ends in / before it will resolve relative paths such
        // as Cards/list/v1.
        return EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    }

    public EmCardApiServices getAPIService() {
        return EmCardClient.getClient(baseUrl()).create(EmCardApiServices.class);
    }

    /**
     * Same endpoints, built on the string client instead.
     */
    public EmCardApiServices getStringAPIService() {
        return EmCardClient.getStringClient(baseUrl()).create(EmCardApiServices.class);
    }
}
