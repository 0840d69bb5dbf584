/*
 * Callbacks of the single-reservation fetch: raw body or error text.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;

public interface KeyprByReservationIdNotifier {
    void onSuccess(String response);
    void onFailure(String error);
}
