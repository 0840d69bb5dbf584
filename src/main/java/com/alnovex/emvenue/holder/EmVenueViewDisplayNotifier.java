/*
 * Result callback: success receives an untyped Object and failure an EmkitErrorCode.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmVenueViewDisplayNotifier {
    void success(Object arg0);
    void failure(EmkitErrorCode arg0);
}
