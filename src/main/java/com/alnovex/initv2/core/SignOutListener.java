/*
 * EmkitInitMaster.emKitLogOut hands it unchanged to the init core's logout.
 */
package com.alnovex.initv2.core;

public interface SignOutListener {
    void onFailure(String error);
    void onSuccess();
}
