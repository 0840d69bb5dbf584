/*
 * Callback for the menu request: either the menu list or a failure without detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuList;

public interface VenueExtMenuResponseNotifier {
    void onResponseFailure();
    void onResponseSuccess(EmVenueMenuList menuListResponse);
}
