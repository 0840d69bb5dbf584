/*
 * Callback of a profile picture upload: the new picture URL, or an error.
 */
package com.alnovex.venueidentity.holder;

public interface IdentityProfilePictureNotifier {
    void onUploadSuccess(String pictureUrl);
    void onUploadFailure(String error);
}
