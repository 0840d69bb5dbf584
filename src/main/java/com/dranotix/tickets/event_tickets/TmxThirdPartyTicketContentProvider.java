/*
 * Lets other apps read PDF files from this app's internal files directory through openFile.
 * openFile turns the URI path into a file, and checkIfPdfFileCanonicalPathAllowed confirms the
 * file exists and that its canonical path starts with the files directory's canonical path before
 * any descriptor is opened. Query, insert, delete and update return null or 0, and getType reports
 * application/pdf for every URI.
 */
package com.dranotix.tickets.event_tickets;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dranotix.tickets.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class TmxThirdPartyTicketContentProvider extends ContentProvider {

    private static final String TAG = TmxThirdPartyTicketContentProvider.class.getSimpleName();
    /**
     * Written by the path check and read by openFile right after it; both happen inside openFile's
     * synchronized block, so concurrent calls cannot swap the file between the check and the open.
     */
    private File thirdPartyPdfFile;

    /**
     * Canonical paths resolve dot-dot segments and symbolic links, so a URI path such as
     * files/../shared_prefs/x resolves outside the files directory and is rejected.
     */
    private boolean checkIfPdfFileCanonicalPathAllowed(Uri pdfUriFromThirdPartyApp) {
        File thirdPartyTicketsFilePath = new File(getContext().getFilesDir().getAbsolutePath());
        thirdPartyPdfFile = new File(pdfUriFromThirdPartyApp.getPath());

        // Checked first so that a missing file makes openFile return null instead of throwing
        // FileNotFoundException.
        if (!thirdPartyPdfFile.exists()) {
            Log.e(TAG, String.format("Requested pdf file does not exist. Path = %s", thirdPartyPdfFile.getAbsoluteFile()));
            return false;
        }

        try {
            if (!thirdPartyPdfFile.getCanonicalPath().startsWith(thirdPartyTicketsFilePath.getCanonicalPath())) {
                Log.e(TAG, "Uri parameter path is trying to reach a file from a non-permitted directory.");
                return false;
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, String.format("Failed to get canonical path of the file. Error = %s", e.getLocalizedMessage()));
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; all work happens per request in openFile.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        synchronized (this) {
            if (!checkIfPdfFileCanonicalPathAllowed(uri)) {
                return null;
            }
            ParcelFileDescriptor parcelFileDescriptor =
                    ParcelFileDescriptor.open(thirdPartyPdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            return parcelFileDescriptor;
        }
    }

}
