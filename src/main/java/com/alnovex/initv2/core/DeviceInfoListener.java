/*
 * Callback for device info: the collected DeviceData, or an error message.
 */
package com.alnovex.initv2.core;

import com.alnovex.initv2.new_model.DeviceData;

public interface DeviceInfoListener {
    void onSuccess(DeviceData data);
    void onFailure(String errorMessage);
}
