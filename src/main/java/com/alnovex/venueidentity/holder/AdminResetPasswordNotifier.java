/*
 * Callback of the admin password reset: success or failure, with no details.
 */
package com.alnovex.venueidentity.holder;

public interface AdminResetPasswordNotifier {
    void onSuccess();
    void onFailure();
}
