/*
 * Two constants; a cancelled result's extra carries one of them.
 */
package com.dranotix.authenticationsdk

/**
 * Why an MFA (device verification) screen ended without a device token: extra "MFA_ERROR" of its
 * cancelled result.
 */
enum class MFAErrorType {
    USER_CANCELLED,
    VERIFICATION_FAILED
}
