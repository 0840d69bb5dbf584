/*
 * Callbacks of the token exchange; success gets the raw response body.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;

public interface KeyprAuthenticationNotifier {
    void onSuccess(String response);
    void onFailure(String error);
    void onAuthenticationResultError();
}
