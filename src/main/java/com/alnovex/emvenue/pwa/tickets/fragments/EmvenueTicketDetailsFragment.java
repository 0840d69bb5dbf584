package com.alnovex.emvenue.pwa.tickets.fragments;

public class EmvenueTicketDetailsFragment extends androidx.fragment.app.Fragment {
}
