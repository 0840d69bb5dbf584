package com.alnovex.mapsmanager.fragments;

/**
 * The legacy outdoor map under the name EmkitMapsMaster opens it by: one screen with
 * LegacyOutdoorFragment.
 */
public class EmkitLegacyOutdoorMapFragment extends LegacyOutdoorFragment {
}
