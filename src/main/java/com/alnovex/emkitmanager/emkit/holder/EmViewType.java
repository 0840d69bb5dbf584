/*
 * Single-constant enum; EMVIEW_WALLET is its only value.
 */
package com.alnovex.emkitmanager.emkit.holder;

/**
 * Which SDK view displayEmView opens.
 */
public enum EmViewType {
    EMVIEW_WALLET
}
