package com.alnovex.venuewallet.tickets.paciolan.notifier;

public interface EmvenueTpSignInNotifier {
    void onFailure();
    void onSuccess();
}
