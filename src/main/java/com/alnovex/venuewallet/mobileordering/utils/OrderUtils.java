package com.alnovex.venuewallet.mobileordering.utils;

public enum OrderUtils {
    ORDER_PREFERENCE
}
