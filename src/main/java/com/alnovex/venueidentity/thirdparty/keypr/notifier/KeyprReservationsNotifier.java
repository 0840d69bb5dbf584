/*
 * Callbacks of the active-reservations fetch: raw body or error text.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;

public interface KeyprReservationsNotifier {
    void onSuccess(String response);
    void onFailure(String error);
}
