/*
 * Reports either the fragment to display or an error code, with an optional trace id callback that
 * does nothing by default.
 */
package com.alnovex.emkitmanager.emkit.holder;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmviewDisplayNotifier {
    void success(Fragment fragment);
    void failure(EmkitErrorCode message);
    public default void onTraceMessageId(String traceMsgId) {

    }
}
