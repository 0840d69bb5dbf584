package com.alnovex.venuewallet.mobileordering.notifier;

public interface LoyaltyCardNotifier {
}
