/*
 * Success-only callback that hands over a deeplink string with a fragment.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;

public interface EmkitMapOrderNotifier {
    void onSuccess(String deeplink, Fragment fragment);
}
