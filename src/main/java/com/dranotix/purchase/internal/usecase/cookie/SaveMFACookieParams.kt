package com.dranotix.purchase.internal.usecase.cookie

import com.dranotix.discoveryapi.enums.TMMarketDomain

/** The device verification token to keep in the market's web cookies. */
internal data class SaveMFACookieParams(val tmMarketDomain: TMMarketDomain, val deviceVerificationToken: String)
