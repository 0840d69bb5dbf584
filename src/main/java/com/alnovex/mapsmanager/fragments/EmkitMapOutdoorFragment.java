package com.alnovex.mapsmanager.fragments;

import androidx.fragment.app.Fragment;

// First bare version so that EmkitMapsMaster compiles; the legacy maps part fills it.
public class EmkitMapOutdoorFragment extends Fragment {
}
