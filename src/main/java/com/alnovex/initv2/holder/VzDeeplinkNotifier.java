/*
 * Deeplink outcome whose failure carries an EmkitError, pairing a deeplink URL with a code.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitError;

public interface VzDeeplinkNotifier {
    void onFailure(EmkitError arg0);
    void onSuccess(String arg0, Fragment arg1);
    void onTraceMessageId(String arg0);
}
