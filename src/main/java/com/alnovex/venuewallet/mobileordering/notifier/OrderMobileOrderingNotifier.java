package com.alnovex.venuewallet.mobileordering.notifier;

public interface OrderMobileOrderingNotifier {
    void orderMobileOrderingFailure();
    void orderMobileOrderingSuccess();
}
