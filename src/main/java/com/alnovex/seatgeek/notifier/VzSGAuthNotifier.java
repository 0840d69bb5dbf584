package com.alnovex.seatgeek.notifier;

public interface VzSGAuthNotifier {
}
