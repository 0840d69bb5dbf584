/*
 * Enum with a single constant, VENUETIZESERVICE.
 */
package com.alnovex.emkitmanager.emkit.holder;

public enum EmExternalServiceType {
    VENUETIZESERVICE
}
