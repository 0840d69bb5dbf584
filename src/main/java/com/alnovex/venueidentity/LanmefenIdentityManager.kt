/*
 * Wraps an identity core for auth headers, access and JWT tokens, sign-in state and clearing
 * stored identity, and also runs a profile-picture flow and forwards reservation requests to a
 * separate API service. getInstance creates one lazily shared instance, and that instance keeps
 * the savePath field across calls. The picture flow depends on call order.
 * initiateProfilePictureUpload shows a chooser and launches a camera or gallery activity with
 * TAKE_PICTURE or CAMERA_PIC_REQUEST. The caller then passes the activity result to
 * getImageSavePath on the same instance, which reads the EXIF orientation, downsamples, crops
 * square, rotates, writes skiprofile.png to external storage and returns that path.
 */
package com.alnovex.venueidentity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.core.IdentityCore
import com.alnovex.venueidentity.holder.IdentityDialogNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.utils.KeyprApiService
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.logs.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * The constructor is private, so instances come only from getInstance in the companion.
 */
class LanmefenIdentityManager private constructor(private val context: Context) {

    /**
     * Built once per instance from the stored context; every token, header, sign-in and delete
     * call below goes through this object.
     */
    private val identityCore = IdentityConfig.buildIdentityCore(context)
    /**
     * Shared between initiateProfilePictureUpload, which sets the camera target, and
     * getImageSavePath, which reads and replaces it; it stays empty until one of them assigns it.
     */
    private var savePath: String = ""

    /**
     * Synchronous read of the header, unlike the notifier-based overloads that deliver their
     * result through a callback.
     */
    val authHeader: String
        get() = identityCore.getAuthHeader()

    fun getAuthHeader(notifier: IdentityTokenNotifier?) {
        identityCore.getAuthHeader(notifier)
    }

    fun getAuthToken(notifier: IdentityTokenNotifier?) {
        Logger.e("LanmefenIdentiyManager", "Call from getAuthToken()")
        identityCore.getAccessToken(notifier)
    }


    fun getJwtToken(notifier: IdentityTokenNotifier?) {
        identityCore.getJwtToken(notifier)
    }


    fun getFreshAuthHeader(notifier: IdentityTokenNotifier?) {
        getFreshAuthHeader(notifier, false)
    }

    /**
     * Relays both callbacks unchanged to the caller's notifier, so a null notifier just drops the
     * result; the one-argument overload above passes forceRefresh as false.
     */
    fun getFreshAuthHeader(notifier: IdentityTokenNotifier?, forceRefresh: Boolean) {
        Logger.e("LanmefenIdentiyManager", "Call from getRefreshInternalToken()")
        identityCore.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(headerName: String) {
                notifier?.onSuccess(headerName)
            }

            override fun onFailure(statusCode: Int, errorDescription: String, errorTrace: String) {
                notifier?.onFailure(statusCode, errorDescription, errorTrace)
            }
        }, forceRefresh)
    }

    fun initiateProfilePictureUpload(activity: Activity, notifier: IdentityDialogNotifier?) {
        Logger.d(ContentValues.TAG, "initiateProfilePictureUpload  imageSelect:")
        val options = arrayOf<CharSequence>(
            activity.resources.getString(R.string.identity_mc_takephoto),
            activity.resources.getString(R.string.identity_mc_choosephoto))
        val alert = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        alert.setTitle("Upload Picture")
        // Item indexes follow the options array order, 0 for taking a photo and 1 for choosing
        // one; any other index takes the cancel branch.
        alert.setItems(options) { dialog, item ->
            when (item) {
                0 -> {
                    logEvent(context, "Take Photo", "Upload Picture", "Take Photo")
                    dialog.dismiss()

                    // The camera path needs both storage read access and the CAMERA permission,
                    // while the gallery path below needs only storage read access.
                    if (AndroidPermissions.hasReadAccessToStorage() && AndroidPermissions.hasAccessTo(Manifest.permission.CAMERA)) {
                        // Allows handing a file:// Uri to the camera app
                        try {
                            // Invoked by reflection, so if the method is absent the exception is
                            // caught and printed and the capture intent is still launched.
                            val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                            m.invoke(null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // Any earlier file at this fixed path is deleted first, so that after
                        // capture the file holds only the new picture.
                        savePath = Environment.getExternalStorageDirectory().absolutePath + "/skiprofile.png"
                        val file = File(savePath)
                        if (file.exists()) {
                            file.delete()
                        }
                        val photoUri = Uri.fromFile(file)
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        activity.startActivityForResult(takePicture, TAKE_PICTURE)
                    } else {
                        // Without permissions the current activity is finished and
                        // IdentityPermissionsActivity is started with type 124.
                        activity.finish()
                        checkPermissions(activity, 124)
                    }
                }
                1 -> {
                    dialog.dismiss()
                    logEvent(context, "Take Photo From Gallery", "Upload Picture", "Take Photo From Gallery")
                    if (AndroidPermissions.hasReadAccessToStorage()) {
                        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        activity.startActivityForResult(pickPhoto, CAMERA_PIC_REQUEST)
                    } else {
                        checkPermissions(activity, 124)
                    }
                }
                else -> {

                    logEvent(context, "Upload Cancel", "Upload Picture", "Upload Cancel")
                    dialog.dismiss()
                    activity.finish()
                }
            }
        }
        val dialog = alert.create()
        dialog.show()
        // Fires only when the dialog is cancelled, for example by back or an outside touch, and
        // not when an item is chosen, since the item handlers call dismiss.
        dialog.setOnCancelListener { dialog ->
            notifier?.onDismiss(1)
            dialog.dismiss()
        }
    }

    /**
     * The type value travels in the intent extras under the key "type" for the permissions
     * activity to read.
     */
    private fun checkPermissions(context: Activity, type: Int) {
        val intent = Intent(context, IdentityPermissionsActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", type)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Any other request code, or a camera result that is not RESULT_OK, falls through and returns
     * whatever savePath already held.
     */
    fun getImageSavePath(requestCode: Int, resultCode: Int, data: Intent?): String {
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            Logger.d(ContentValues.TAG, "onActivityResult : requestCode is TAKE_PICTURE $savePath")
            try {
                val file = File(savePath)
                val ei = ExifInterface(savePath)
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val degree = exifToDegrees(orientation)

                val filePath = file.absolutePath
                // The decode targets about 300 by 400, and extractThumbnail then center-crops and
                // scales to 300 by 300 before rotation.
                val bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(filePath, 300, 400), 300, 300)
                val rotateBitmap = rotateImage(bitmap, degree.toFloat())

                val bytes = ByteArrayOutputStream()
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
                // The same file the camera wrote is overwritten in place, so the returned path is
                // unchanged from the one set before launch.
                val f = FileOutputStream(file)
                rotateBitmap.compress(Bitmap.CompressFormat.PNG, 90, f)
                f.write(bytes.toByteArray())
                f.flush()
                f.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (requestCode == CAMERA_PIC_REQUEST) {
            if (data != null) {
                Logger.d(ContentValues.TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST && null data")
                try {

                    val intentData = data.data

                    // savePath is first taken from the media store's DATA column for the picked item.
                    // When the cursor is null, the path is "" and the ExifInterface call below
                    // throws, which the catch absorbs.
                    val sourcePath = convertMediaUriToPath(intentData)
                    savePath = sourcePath

                    val file = File(sourcePath)
                    val ei = ExifInterface(sourcePath)
                    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    val degree = exifToDegrees(orientation)

                    val filePath = file.absolutePath
                    val bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(filePath, 300, 400), 300, 300)
                    val rotateBitmap = rotateImage(bitmap, degree.toFloat())

                    // The gallery source is left untouched. savePath switches to this output only
                    // after the write succeeds, so on an exception it keeps the source path
                    // assigned above.
                    val outPath = Environment.getExternalStorageDirectory().absolutePath + "/skiprofile.png"
                    val f = FileOutputStream(outPath)
                    rotateBitmap.compress(Bitmap.CompressFormat.PNG, 90, f)
                    f.flush()
                    f.close()
                    savePath = outPath
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // If neither branch has assigned savePath during this instance's life, it is still the
        // empty string.
        return savePath
    }

    /**
     * Returns the DATA column of the first row for the uri, or an empty string when the uri is
     * null or the query gives no cursor.
     */
    private fun convertMediaUriToPath(uri: Uri?): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        if (uri != null)
            cursor = context.contentResolver.query(uri, proj, null, null, null)
        var path = ""
        if (cursor != null) {
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor!!.moveToFirst()
            path = cursor!!.getString(column_index)!!
            cursor!!.close()
        }
        return path
    }


    /**
     * Sends one analytics event tagged with the stored user id. screenReference and sessionId are
     * always empty strings here.
     */
    private fun logEvent(context: Context, action: String, category: String, label: String) {
        val event = LogEvent()
        event.emp2UserId = InitV2Utility.getInstance(context).getEmp2UserId()
        event.eventCategory = category
        event.eventType = action
        event.eventValue = label
        event.screenReference = ""
        event.sessionId = ""
        VzAnalyticsManager.logEventFwk(event)
    }

    /**
     * Each reservation call builds a new service object, and the notifier is asserted non-null, so
     * passing null throws NullPointerException before any request.
     */
    fun getReservations(notifier: KeyprReservationsNotifier?) {
        val apiService = KeyprApiService()
        apiService.getActiveReservations(notifier!!)
    }

    fun getAuthenticationToken(jwt: String, notifier: KeyprAuthenticationNotifier?) {
        val apiService = KeyprApiService()
        apiService.getAuthenticationToken(jwt, notifier!!)
    }

    fun getInitReservations(notifier: KeyprInitReservationsNotifier?) {
        val apiService = KeyprApiService()
        apiService.getInitReservations(notifier!!)
    }

    fun getByReservationID(notifier: KeyprByReservationIdNotifier?) {
        val apiService = KeyprApiService()
        apiService.getByReservationId(notifier!!)
    }

    /**
     * Clears both the stored identity GUID and the core's auth token, so both must be set again
     * after sign-in.
     */
    fun clearIdentityInformation() {
        IdentityUtility.getInstance(context).clearIdentityGUID()
        identityCore.deleteAuthToken()
    }

    @Deprecated("In favor of the EmKitMaster method")
    val isUserSignedIn: Boolean
        get() {
            return identityCore.isUserSignedIn()
        }

    companion object {
        /**
         * These request codes tell the two picker results apart in getImageSavePath and must match
         * what the caller passes back from onActivityResult.
         */
        const val TAKE_PICTURE = 1001
        const val CAMERA_PIC_REQUEST = 1003
        private var singleInstance: LanmefenIdentityManager? = null

        @JvmStatic
        fun getInstance(context: Context): LanmefenIdentityManager {
            if (singleInstance == null) {
                singleInstance = LanmefenIdentityManager(context)
            }
            return singleInstance as LanmefenIdentityManager
        }

        /**
         * For a 3000x4000 image with 300 and 400: height 4000 > 400 gives round(10) = 10, and
         * width 3000/10 = 300 is not > 300, so the sample stays 10. For 4000x3000: round(7.5) = 8,
         * then 4000/8 = 500 > 300 gives round(13.33) = 13.
         */
        private fun decodeSampledBitmapFromFile(path: String,
                                                reqWidth: Int, reqHeight: Int): Bitmap {
            val options = BitmapFactory.Options()
            // This first pass reads only the image bounds into outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true
            BitmapFactoryInstrumentation.decodeFile(path, options)

            val realHeight = options.outHeight
            val realWidth = options.outWidth

            // RGB_565 uses two bytes per pixel and has no alpha, halving memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565

            var inSampleSize = 1
            if (realHeight > reqHeight) {
                inSampleSize = Math.round(realHeight / reqHeight.toFloat())
            }

            if (realWidth / inSampleSize > reqWidth) {
                inSampleSize = Math.round(realWidth / reqWidth.toFloat())
            }

            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false

            val bmp = BitmapFactoryInstrumentation.decodeFile(path, options)
            return bmp
        }

        /**
         * Always returns a new bitmap through createBitmap with filtering on, even when the angle
         * is 0.
         */
        private fun rotateImage(inputBitmap: Bitmap, orientation: Float): Bitmap {
            val matrix = Matrix()
            matrix.preRotate(orientation)
            val rotatedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.width, inputBitmap.height, matrix, true)
            return rotatedBitmap
        }

        /**
         * Only the three plain rotation tags map to an angle; flips, transposes, normal and
         * undefined all give 0, so those images are not rotated.
         */
        private fun exifToDegrees(exifOrientation: Int): Int {
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }
            return 0
        }
    }
}
