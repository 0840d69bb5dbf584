/*
 * Callbacks for a menu-list request: success gets the menu response, and failure carries no
 * detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuResponse;

public interface MenuListNotifier {

    public void onMenuListSuccess(EmVenueMenuResponse _emVenueMenuResponse);

    public void onMenuListFailure();

    default void  onTraceMessageId(String s){};
}
