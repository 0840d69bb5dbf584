package com.alnovex.initv2;

public class EmWebViewFragment extends androidx.fragment.app.Fragment {
}
