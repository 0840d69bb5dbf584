// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.utils;

public class OrderUtils {
    public static final String ORDER_PREFERENCE = "emkit_order_preference";
}
