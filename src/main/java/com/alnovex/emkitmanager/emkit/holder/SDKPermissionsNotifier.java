/*
 * The same two no-argument outcomes as EmkitPermissionsNotifier, under a separate type.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface SDKPermissionsNotifier {
    void onFailure();
    void onSuccess();
}
