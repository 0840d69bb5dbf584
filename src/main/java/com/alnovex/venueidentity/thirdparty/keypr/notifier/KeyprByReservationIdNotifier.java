package com.alnovex.venueidentity.thirdparty.keypr.notifier;

public interface KeyprByReservationIdNotifier {
}
