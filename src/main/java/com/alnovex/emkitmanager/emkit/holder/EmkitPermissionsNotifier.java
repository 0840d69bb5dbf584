/*
 * Callback pair that reports success or failure with no data.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitPermissionsNotifier {
    void onFailure();
    void onSuccess();
}
