/*
 * Sign-in outcome; EmkitInitMaster holds one instance, set and read through its accessors.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface UserSignInNotifier {
    void onTraceMessageId(String traceMessageId);
    void signInFailure(EmkitErrorCode errorCode);
    void signInSuccess();
}
