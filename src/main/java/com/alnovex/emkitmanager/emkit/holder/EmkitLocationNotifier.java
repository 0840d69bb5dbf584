/*
 * A single callback that delivers a successful location result as a plain string.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitLocationNotifier {
    void onLocationSuccess(String nearBySearchResult);
}
