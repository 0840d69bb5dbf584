/*
 * Reads device identifiers, model and carrier, and loads and saves the ad id and ad opt-in flag in
 * matched pairs.
 */
package com.alnovex.initv2.persistence;

import android.content.Context;

/**
 * Device facts kept in or read for the init stack.
 */
public interface DevicePersistence {
    String getDeviceId();
    String getAndroidId(Context context);
    String getDeviceModel();
    String getCarrierName(Context context);
    String loadAdId();
    void saveAdId(String adId);
    boolean loadAdOptIn();
    void saveAdOptIn(boolean adOptIn);
}
