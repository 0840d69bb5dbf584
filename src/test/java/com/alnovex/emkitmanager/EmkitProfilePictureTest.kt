/*
 * Tests the profile picture flow that EmkitMaster.initiateProfilePictureUpload starts, from the
 * picker through the camera to the upload, against the Python server on port 8090. Every outcome
 * goes into results, either as the picture URL or as "failure: " followed by the message.
 * takePhoto starts the flow, replays the started intent into EmkitProfilePictureActivity and picks
 * the first item of its dialog. One test acts as the camera app: it writes a PNG to the requested
 * file and returns RESULT_OK. The other checks the storage permission refusal and the permissions
 * screen that asks for the camera.
 */
package com.alnovex.emkitmanager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.await
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.venueidentity.IdentityPermissionsActivity
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The profile picture upload that the app starts on EmkitMaster, against stubs/venue/server.py (port 8090). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class EmkitProfilePictureTest : EmkitVenueTest() {
    /**
     * JUnit makes a new instance for each test, so results starts empty every time.
     */
    private val results = mutableListOf<String>()
    private val notifier = object : IdentityProfilePictureNotifier {
        override fun onUploadSuccess(pictureUrl: String) { results += pictureUrl }
        override fun onUploadFailure(error: String) { results += "failure: $error" }
    }

    /** Starts the upload and taps "take photo" in its picker. */
    private fun takePhoto(): Activity {
        EmkitMaster.getInstance(app).initiateProfilePictureUpload(notifier)
        val picker = Robolectric.buildActivity(EmkitProfilePictureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Item 0 of the picker dialog is taking a photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        return picker
    }

    @Test
    fun aTakenPhotoIsUploadedAsTheUsersPicture() {
        var initDone = false
        EmkitInitMaster.getInstance(app).initEmkit("guid-fan-1", object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { initDone = true }
            override fun emkitInitFailure() { initDone = true }
        })
        await { initDone }
        // Both permissions are granted, so the picker goes straight to the camera rather than the
        // permissions screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picker = takePhoto()
        // The camera is started for a result, so its intent is read from the for-result queue.
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // the camera app writes its photo where it was asked to
        @Suppress("DEPRECATION")
        val photo = File(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        // Writes a 600 by 800 solid red PNG to the path taken from the EXTRA_OUTPUT file Uri.
        photo.outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The returned intent is empty because the photo is already in the file.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, Intent())
        await { results.isNotEmpty() }
        // The picture URL is on the server under this user's id.
        assertEquals(listOf("http://127.0.0.1:8090/emcards/photos/vz-fan-1"), results)
        // the picture there is the photo as the kit prepared it for upload
        assertTrue(URL(results.single()).readBytes().contentEquals(photo.readBytes()))
    }

    @Test
    fun thePermissionsScreenAsksForTheCameraBeforeAPhotoIsTaken() {
        // without access to pictures nothing opens
        EmkitMaster.getInstance(app).initiateProfilePictureUpload(notifier)
        // With no storage permission, the failure is reported at once and no picker opens.
        assertEquals(listOf("failure: Requires permission to access the device Storage"), results)

        // Only image access is granted, so the camera permission is still missing when "take
        // photo" is chosen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = takePhoto()
        // The picker finishes and hands over to IdentityPermissionsActivity in place of the
        // camera.
        assertTrue(picker.isFinishing)
        val ask = shadowOf(picker).nextStartedActivity
        assertEquals(IdentityPermissionsActivity::class.java.name, ask.component!!.className)
        val screen = Robolectric.buildActivity(IdentityPermissionsActivity::class.java, ask).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(124, request.requestCode)
        // The screen asks for camera and image access together, under request code 124.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // Granting both answers the request, and the screen finishes.
        screen.onRequestPermissionsResult(124, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(screen.isFinishing)
    }
}
