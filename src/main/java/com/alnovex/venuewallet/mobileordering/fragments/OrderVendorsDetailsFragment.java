package com.alnovex.venuewallet.mobileordering.fragments;

public class OrderVendorsDetailsFragment extends androidx.fragment.app.Fragment {
}
