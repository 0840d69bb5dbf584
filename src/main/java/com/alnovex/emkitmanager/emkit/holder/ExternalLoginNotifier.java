/*
 * Outcome callbacks for an external login: the account on success, an error code and message on
 * failure, or an authentication error message.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.initv2.model.EmIDSAccount;

public interface ExternalLoginNotifier {
    void onLoginSuccessful(EmIDSAccount emvenueAccount);

    void onLoginFailed(String errorCode, String errorMessage);

    void userAuthenticationFailed(String errorMessage);
}
