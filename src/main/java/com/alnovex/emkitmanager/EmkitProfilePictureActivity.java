/*
 * Runs one picture upload per launch. onCreate asks LanmefenIdentityManager to start the
 * take-or-choose flow, and its result comes back through onActivityResult. The chosen file is then
 * read, Base64-encoded and sent through EmkitInitMaster.updateProfilePicture. Every outcome ends
 * in report: a non-empty URL becomes onUploadSuccess, and anything else becomes onUploadFailure on
 * the static notifier. notifier must be set before this activity starts, or the outcome reaches no
 * one.
 */
package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier;
import com.alnovex.initv2.model.UserAppData;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityDialogNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Lets the user take or choose a profile picture, uploads it as the SDK user's
 * "userProfile_Photo_Data" and reports the new picture URL to the static notifier.
 */
public class EmkitProfilePictureActivity extends Activity {
    public static IdentityProfilePictureNotifier notifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker flow is not started a second time.
        if (savedInstanceState != null) return;
        LanmefenIdentityManager.getInstance(this).initiateProfilePictureUpload(this, new IdentityDialogNotifier() {
            @Override
            public void onDismiss(int reason) {
                // Dismissing the dialog counts as a cancelled upload and closes the screen.
                report(null, "Upload cancelled");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = LanmefenIdentityManager.getInstance(this).getImageSavePath(requestCode, resultCode, data);
        // getImageSavePath turns the returned result into a file path. An empty path means there
        // is nothing to upload.
        if (path.isEmpty()) {
            report(null, "No picture selected");
            finish();
            return;
        }
        String encoded;
        try {
            // NO_WRAP keeps the encoded picture on one line, with no line breaks every 76
            // characters.
            encoded = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            report(null, "Unable to read the picture");
            finish();
            return;
        }
        HashMap<String, String> picture = new HashMap<>();
        picture.put("userProfile_Photo_Data", encoded);
        EmkitInitMaster.getInstance(this).updateProfilePicture(picture, new EmkitProfilePictureNotifier() {
            @Override
            public void pictureUploadFailure(String errorString) {
                report(null, errorString);
            }

            @Override
            public void pictureUploadSuccess(UserAppData updatedUserData) {
                String url = null;
                if (updatedUserData.getUserProfile() != null) {
                    for (UserProfile property : updatedUserData.getUserProfile()) {
                        // The loop does not stop at the first match, so the last property named
                        // UserProfile_Photo_URL, in any case, wins.
                        if ("UserProfile_Photo_URL".equalsIgnoreCase(property.getPropertyName())) url = property.getPropertyValue();
                    }
                }
                // The error text is used only when no URL was found, because report prefers a
                // non-empty URL.
                report(url, "The upload returned no picture URL");
            }
        });
        finish();
    }

    private static void report(String url, String error) {
        // With no notifier set, every outcome is dropped.
        if (notifier == null) return;
        // An empty URL counts as a failure, the same as null.
        if (url != null && !url.isEmpty()) notifier.onUploadSuccess(url);
        else notifier.onUploadFailure(error);
    }
}
