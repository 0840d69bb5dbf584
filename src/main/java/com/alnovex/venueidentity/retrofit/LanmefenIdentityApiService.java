package com.alnovex.venueidentity.retrofit;

public interface LanmefenIdentityApiService {
}
