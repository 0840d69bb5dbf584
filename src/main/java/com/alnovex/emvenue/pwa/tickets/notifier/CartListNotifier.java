package com.alnovex.emvenue.pwa.tickets.notifier;

public interface CartListNotifier {
}
