/*
 * Login callback: the signed-in user, or an error text with its description.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.IdentityUserObject;

public interface EmkitLoginNotifier {
    void onLoginSuccessful(IdentityUserObject user);
    void onLoginFailed(String error, String description);
}
