/*
 * Token callback: a header name on success, or a status, description and trace text.
 */
package com.alnovex.venueidentity.holder;

public interface IdentityTokenNotifier {
    void onFailure(int statusCode, String errorDescription, String errorTrace);
    void onSuccess(String headerName);
}
