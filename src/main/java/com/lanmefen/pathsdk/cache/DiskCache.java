/*
 * Picks the target file under the app cache directory and hands the URL, file and listener to
 * DiskCacheSaveTask, which downloads it and reports back on the main thread.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Saves downloaded files under the app's cache folder, in "pathsdk/".
 */
public class DiskCache {
    private static final String FOLDER = "pathsdk";

    /**
     * @param name the file name; when empty, one is made from the URL's hash
     */
    public static void save(Context context, String url, String name, DiskCacheSaveTask.DiskCacheListener listener) {
        // String.valueOf turns a null URL into "null" so hashing cannot throw; a hash of 255, for
        // example, gives the file name "ff".
        String fileName = TextUtils.isEmpty(name) ? Integer.toHexString(String.valueOf(url).hashCode()) : name;
        File file = new File(new File(context.getCacheDir(), FOLDER), fileName);
        new DiskCacheSaveTask(url, file, listener).start();
    }
}
