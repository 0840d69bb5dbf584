/*
 * Callback for an application data load: the data, or an error message.
 */
package com.alnovex.initv2.core;

import com.alnovex.initv2.new_model.ApplicationData;

public interface ApplicationDataListener {
    void onSuccess(ApplicationData applicationData);
    void onFailure(String error);
}
