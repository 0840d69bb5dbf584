/*
 * Fetches text for a batch of URLs and saves each good body in Cache under a prefixed key, so a
 * later failed fetch of that URL can use the saved copy. The constructor alone starts the work. It
 * queues one task that walks the URLs in order, calls download for each one and posts the finished
 * map to the main looper. The executor is static and single-threaded, so batches from several
 * instances run one after another and never in parallel.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanmefen.pathsdk.cache.Cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each URL's text on a background thread and reports url -> text on the main thread.
 * A download that fails falls back to the text cached by the last good download of that URL;
 * URLs with neither are left out of the map.
 */
class JsonDownloader {

    interface JsonDownloaderResponse {
        void onDownloadFinished(Map<String, String> jsonDownloadCache);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String CACHE_PREFIX = "json_";

    JsonDownloader(final Context context, final JsonDownloaderResponse response, final String... urls) {
        // The queued task keeps the application context, not the caller's, so it holds no
        // reference to a short-lived context while it waits.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new HashMap<>();
                for (String url : urls) {
                    // Null or empty URLs are skipped entirely, so they never appear as keys in the
                    // result.
                    if (TextUtils.isEmpty(url)) continue;
                    try {
                        String json = download(url);
                        // download throws IOException for any non-2xx status, so in this class
                        // only 2xx bodies are written to the cache, and the cache is written
                        // before the map.
                        Cache.putEntry(appContext, CACHE_PREFIX + url, "json", json);
                        result.put(url, json);
                    } catch (IOException e) {
                        // Only IOException leads here; the fallback is whatever was last stored
                        // under "json_" + url, and without it the URL is simply absent from the
                        // map.
                        Cache.CacheEntry entry = Cache.getEntry(appContext, CACHE_PREFIX + url);
                        if (entry != null && entry.getData() != null) {
                            result.put(url, entry.getData());
                        }
                    }
                }
                // Posted even when every URL failed, in which case the callback gets an empty map.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) response.onDownloadFinished(result);
                    }
                });
            }
        });
    }

    /**
     * Opens the URL with 30-second connect and read timeouts and returns the whole body as one
     * string.
     */
    static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Reading the status sends the request. Integer division keeps the class: 404 / 100
            // gives 4, which becomes an IOException, so callers treat it like a network failure.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                // The bytes are decoded as UTF-8 whatever charset the server declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on failure, after the body has been read or the exception
            // thrown.
            connection.disconnect();
        }
    }
}
