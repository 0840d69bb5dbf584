package com.alnovex.initv2.holder;

public interface UserDetailsNotifier {
    void onTraceMessageId(String traceId);
    void onUserDetailsFailure();
    void onUserDetailsSuccess(String responseString);
}
