/*
 * Runs every save on one static single-threaded executor, so saves queue and write one file at a
 * time. start hands the task to that executor. run opens the connection, streams the body into the
 * target file only for a 2xx reply and posts the outcome to the main looper.
 */
package com.lanmefen.pathsdk.cache;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one URL into a file on a background thread, then reports the file, or null on any
 * failure, on the main thread. A partly written file is deleted.
 */
public class DiskCacheSaveTask implements Runnable {

    public interface DiskCacheListener {
        void onComplete(File file);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String url;
    private final File file;
    private final DiskCacheListener listener;

    DiskCacheSaveTask(String url, File file, DiskCacheListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    void start() {
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        File saved = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A non-2xx reply writes nothing and leaves saved null; any older file at that
                // path is left in place.
                if (connection.getResponseCode() / 100 == 2) {
                    File parent = file.getParentFile();
                    // Creates the folder on first use; the result is ignored, and a failure
                    // surfaces as an exception from FileOutputStream.
                    if (parent != null) parent.mkdirs();
                    // Both streams close before saved is set, so the file is flushed and complete
                    // when it is reported.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    }
                    saved = file;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, from a malformed URL to a broken stream, leads here with saved still
            // null; the delete also runs when nothing had been written yet.
            file.delete();
        }
        // Copied into a final local because the posted Runnable can only capture effectively final
        // variables.
        final File result = saved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(result);
            }
        });
    }
}
