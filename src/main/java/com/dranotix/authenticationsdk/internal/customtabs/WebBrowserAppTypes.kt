/*
 * Three outcomes of a browser lookup: no browser installed, none that supports Custom Tabs, or the
 * supporting apps as ResolveInfo entries.
 */
package com.dranotix.authenticationsdk.internal.customtabs

import android.content.pm.ResolveInfo

/**
 * Web browsers installed on the device, as far as the sign-in page needs them.
 */
internal sealed class WebBrowserAppTypes {
    object NoWebBrowserAppsAvailable : WebBrowserAppTypes()

    object NoCustomTabCompatibleAppsAvailable : WebBrowserAppTypes()

    data class CustomTabCompatibleAppsAvailable(val apps: List<ResolveInfo>) : WebBrowserAppTypes()
}
