package com.alnovex.emvenue.adapters;

public class EmvenueTransportItemsAdapter {
}
