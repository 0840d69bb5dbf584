package com.alnovex.venuewallet;

public class VenueWalletManager {
}
