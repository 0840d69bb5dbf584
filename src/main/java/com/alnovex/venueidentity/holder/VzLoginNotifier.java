package com.alnovex.venueidentity.holder;

public interface VzLoginNotifier {
    void onFailure(int resCode, String errorMsg, String traceId);
    void onSuccess(VzUserProfile userProfile);
}
