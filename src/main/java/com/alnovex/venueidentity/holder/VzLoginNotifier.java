/*
 * Login callback giving the user profile, or a response code, message and trace id.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.VzUserProfile;

public interface VzLoginNotifier {
    void onFailure(int resCode, String errorMsg, String traceId);
    void onSuccess(VzUserProfile userProfile);
}
