package com.dranotix.authenticationsdk.internal

import android.content.Context

/** The host app's label, sent as the call source of SDK requests. */
internal fun Context.appName(): String =
    applicationInfo.loadLabel(packageManager).toString()
