package com.alnovex.venueidentity.thirdparty.keypr.utils;

public interface KeyprApiService {
}
