package com.alnovex.venueidentity.holder;

public interface IdentityProfilePictureNotifier {
    void onUploadFailure(String arg0);
}
