/*
 * Password reset callback: success, or a response code, message and trace id.
 */
package com.alnovex.venueidentity.holder;

public interface ResetPasswordNotifier {
    void onFailure(int resCode, String errorMsg, String traceId);
    void onSuccess();
}
