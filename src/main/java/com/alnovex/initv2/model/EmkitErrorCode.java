/*
 * Inbox calls map 401 to Unauthorized, 403 to Forbidden, and other failures to DATA_NOT_AVAILABLE.
 */
package com.alnovex.initv2.model;

/**
 * Why an SDK call failed.
 */
public enum EmkitErrorCode {
    DATA_NOT_AVAILABLE,
    MISSING_PARAMETERS,
    NOT_SUPPORTED,
    LOYALTY_USER_NOT_SIGNEDIN,
    Unauthorized,
    Forbidden
}
