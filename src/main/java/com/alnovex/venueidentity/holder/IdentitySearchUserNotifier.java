package com.alnovex.venueidentity.holder;

public interface IdentitySearchUserNotifier {
}
