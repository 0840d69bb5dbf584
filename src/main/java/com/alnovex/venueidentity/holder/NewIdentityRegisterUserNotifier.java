/*
 * Registration callback: the raw answer text, or a status code and message.
 */
package com.alnovex.venueidentity.holder;

public interface NewIdentityRegisterUserNotifier {
    void onRegisterSuccess(String response);
    void onRegisterFailure(int statusCode, String message);
}
