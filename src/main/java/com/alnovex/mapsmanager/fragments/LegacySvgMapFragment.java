package com.alnovex.mapsmanager.fragments;

/**
 * The legacy indoor map under the name EmkitMapsMaster opens it by: one screen with
 * LegacySvgFragment.
 */
public class LegacySvgMapFragment extends LegacySvgFragment {
}
