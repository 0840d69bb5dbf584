/*
 * User update outcome; updateProfilePicture parses the success string as UserAppData JSON.
 */
package com.alnovex.initv2.holder;

public interface EmkitUpdateUserNotifier {
    void onUpdateUserError();
    void onUpdateUserSuccess(String responseString);
}
