package com.dranotix.authenticationsdk.internal.mfa.domain

/** Verification of a device (MFA) token. */
internal interface DeviceTokenVerifierWrapper
