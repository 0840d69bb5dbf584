/*
 * Callback of a user info request, giving the parsed info on success.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.UserInfo;

public interface UserInfoNotifier {
    void onUserInfoFailure();
    void onUserInfoSuccess(UserInfo info);
}
