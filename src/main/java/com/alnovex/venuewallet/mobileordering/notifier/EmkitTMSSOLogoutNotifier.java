package com.alnovex.venuewallet.mobileordering.notifier;

public interface EmkitTMSSOLogoutNotifier {
    void onLogoutFailure();
    void onLogoutSuccess();
}
