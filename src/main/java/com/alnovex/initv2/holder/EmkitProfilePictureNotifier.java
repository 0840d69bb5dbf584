/*
 * Outcome of updateProfilePicture: the parsed user data, or a short failure message.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.UserAppData;

public interface EmkitProfilePictureNotifier {
    void pictureUploadFailure(String errorString);
    void pictureUploadSuccess(UserAppData updatedUserData);
}
