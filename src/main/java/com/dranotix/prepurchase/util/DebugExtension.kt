/*
 * Returns true only for strings containing "fastly-auth" while the SDK's debug flag is set.
 */
package com.dranotix.prepurchase.util

import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK

internal fun String.isFastlyDebug(): Boolean = this.contains("fastly-auth") && PrePurchaseSDK.isDebug
