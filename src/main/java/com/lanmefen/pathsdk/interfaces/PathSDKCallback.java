/*
 * A one-method listener, usable as a lambda, that is handed the ready PathManager.
 */
package com.lanmefen.pathsdk.interfaces;

import com.lanmefen.pathsdk.PathManager;

/**
 * Receives the PathManager once the paths are loaded.
 */
public interface PathSDKCallback {
    void onSdkReady(PathManager pathManager);
}
