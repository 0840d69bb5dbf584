/*
 * Deeplink outcome: a type with a fragment, or an error code. Handling trace ids is optional.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmkitDeeplinkNotifier {
    void onFailure(EmkitErrorCode error);
    void onSuccess(String type, Fragment mapFragment);
    default void onTraceMessageId(String messageId) {}
}
