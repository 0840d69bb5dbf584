// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.utils;

import android.content.Context;

import com.alnovex.initv2.model.EmkitAppearanceConfig;

public class EcomAppearanceConfigHandler {
    private static EmkitAppearanceConfig appearanceConfig;

    public EcomAppearanceConfigHandler(Context context) {
    }

    public void setAppearanceConfig(EmkitAppearanceConfig config) {
        appearanceConfig = config;
    }
}
