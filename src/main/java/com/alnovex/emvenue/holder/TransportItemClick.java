/*
 * Callback for a tapped transport row, carrying that row's TransportService.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TransportService;

public interface TransportItemClick {
    void onTransportItemClick(TransportService transportService);
}
