/*
 * Downloads a location's level SVGs and POI thumbnails into the app's private files folder on a
 * worker thread, then reports the outcome on the main thread. mapProcess takes the location id
 * from the static maps and builds the folder from it. It then walks each MapItem's SVG and its
 * POIs' thumbnail sources, handing each URL to download. download fetches with one shared OkHttp
 * client, writes to a .part file and renames it, so a file present under its final name is
 * complete. getfilename gives the relative path in the same folder layout, built from the same
 * static locationId.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the map images of a location on the device: each level's SVG (saved as
 * files/maps/&lt;locationId&gt;/&lt;file name&gt;.svg, as the indoor map reads it) and the POI
 * thumbnails (files/maps/&lt;locationId&gt;/&lt;file name&gt;). Files already there are not fetched
 * again.
 */
public class EmkitMapUtility {
    /** The last map loaded, kept for POI lookups. */
    public static Maps maps;
    /** The location whose files the indoor map reads. */
    public static String locationId;

    /**
     * Shared by every download, so its connection pool is reused across files and across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** The place of a downloaded file under the app's files folder. */
    public static String getfilename(String url) {
        // No .svg is added here: a URL whose path ends in /img/b.png gives
        // maps/<locationId>/b.png, which matches a thumbnail's file; level SVGs are saved with
        // .svg appended.
        return "maps" + File.separator + locationId + File.separator + lastSegment(url);
    }

    /**
     * Gives "" for a null URL or one with no path segment; for a thumbnail this makes the target
     * the folder itself, which exists, so download skips it.
     */
    private static String lastSegment(String url) {
        if (url == null) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null ? segment : "";
    }

    /**
     * Downloads the missing files of the given levels in the background, then reports success
     * (with no fragment) on the main thread; a failed download reports DATA_NOT_AVAILABLE.
     */
    public void mapProcess(List<MapItem> mapItems, Context context, String deeplink, EmkitDeeplinkNotifier notifier) {
        // A loaded map's id takes priority; without one, the previous static locationId is kept,
        // so files go to that location's folder.
        if (maps != null && maps.getLocationId() != null) {
            locationId = maps.getLocationId();
        }
        // Built on the calling thread but bound to the main looper, so the notifier always runs on
        // the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Computed before the thread starts, so a later change to locationId does not move this
        // run's files.
        File folder = new File(context.getFilesDir(), "maps" + File.separator + locationId);
        new Thread(() -> {
            boolean ok = true;
            try {
                // The result is ignored: if the folder can't be made, the first write throws and
                // the run reports failure.
                folder.mkdirs();
                if (mapItems != null) {
                    for (MapItem item : mapItems) {
                        String svg = item.getMapSvgImage();
                        // Null or empty SVG URLs are skipped without counting as a failure.
                        if (svg != null && !svg.isEmpty()) {
                            // Saved as the URL's last segment plus .svg; a path ending in
                            // /levels/l1 gives l1.svg.
                            download(svg, new File(folder, lastSegment(svg) + ".svg"));
                        }
                        if (item.getPoiList() == null) {
                            continue;
                        }
                        for (MapPoi poi : item.getPoiList()) {
                            for (MapPoi.Image image : poi.getThumbnailImages()) {
                                if (image.getSrc() != null && !image.getSrc().isEmpty()) {
                                    download(image.getSrc(), new File(folder, lastSegment(image.getSrc())));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including the first failed download, stops all remaining
                // downloads; files already saved stay on disk.
                e.printStackTrace();
                ok = false;
            }
            // The lambda needs an effectively final copy of ok.
            boolean success = ok;
            main.post(() -> {
                if (success) {
                    notifier.onSuccess(deeplink, null);
                } else {
                    notifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                }
            });
        }).start();
    }

    private static void download(String url, File target) throws Exception {
        // An existing final file means an earlier download finished, so that file is never fetched
        // again, even if the server's copy changed.
        if (target.exists()) {
            return;
        }
        // execute blocks this worker thread; try-with-resources closes the response on every path,
        // including the throws below.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Non-2xx answers throw; a 404, for example, becomes "HTTP 404 for <url>" and fails
            // the whole run.
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            // Writing beside the target keeps a cut-off download from passing the exists check; a
            // .part left by an earlier run is overwritten.
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo returns false instead of throwing, so its failure is turned into an
            // exception here.
            if (!partial.renameTo(target)) {
                throw new java.io.IOException("can't save " + target);
            }
        }
    }
}
