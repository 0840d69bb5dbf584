/*
 * Callbacks of the initiated-reservations fetch: raw body or error text.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;

public interface KeyprInitReservationsNotifier {
    void onSuccess(String response);
    void onFailure(String error);
}
