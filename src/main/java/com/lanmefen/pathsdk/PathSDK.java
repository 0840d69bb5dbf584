/*
 * Builds a PathManager from path JSON and hands it to the caller's callback. JSON given inline in
 * config.pathsJson is parsed with Gson at once; otherwise JsonDownloader fetches config.pathsUrl
 * and the text is read from the returned map under that same URL.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanmefen.pathsdk.interfaces.PathSDKCallback;
import com.lanmefen.pathsdk.models.Location;

import java.util.Map;

public class PathSDK {

    /**
     * config must be non-null. In the download branch, a null map means no callback; empty JSON
     * leaves the location null, so the PathManager constructor throws, the catch prints it, and
     * onSdkReady is not called.
     */
    public static void getInstance(final Context context,
                                   final PathSDKConfig config,
                                   final PathSDKCallback callback) {
        Location location = null;
        if (!TextUtils.isEmpty(config.pathsJson)) {
            Gson gson = new Gson();
            location = gson.fromJson(config.pathsJson, Location.class);
        }

        if (location != null) {
            continueAfterJsonDownloaded(config, location, callback);
            return;
        }

        new JsonDownloader(context, new JsonDownloader.JsonDownloaderResponse() {
            @Override
            public void onDownloadFinished(Map<String, String> jsonDownloadCache) {
                if (jsonDownloadCache != null) {
                    try {
                        String jsonString = jsonDownloadCache.get(config.pathsUrl);
                        Location locationTemp = null;
                        if (!TextUtils.isEmpty(jsonString)) {
                            final Gson gson = new Gson();
                            locationTemp = gson.fromJson(jsonString, Location.class);
                        }
                        continueAfterJsonDownloaded(config, locationTemp, callback);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, config.pathsUrl);

    }

    /**
     * With a null callback no PathManager is built at all.
     */
    private static void continueAfterJsonDownloaded(PathSDKConfig config,
                                                    Location location, PathSDKCallback callback) {
        if (callback != null) {
            callback.onSdkReady(new PathManager(config, location));
        }
    }

}
