/*
 * Sign-up callback: the answer text, or a status, message and trace id.
 */
package com.alnovex.venueidentity.holder;

public interface TMSignUpNotifier {
    void onSuccess(String response);
    void onFailure(int status, String errorMessage, String traceId);
}
