/*
 * Action outcome: a fragment to show or an error code, plus a trace message id.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

import androidx.fragment.app.Fragment;

public interface EmkitHandleActionNotifier {
    void onTraceMessageId(String arg0);
    void success(Fragment arg0);
    void failure(EmkitErrorCode arg0);
}
