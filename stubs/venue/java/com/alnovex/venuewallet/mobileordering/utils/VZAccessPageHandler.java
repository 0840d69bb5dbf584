// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.utils;

import android.content.Context;

public class VZAccessPageHandler {
    public VZAccessPageHandler(Context context) {
    }
}
