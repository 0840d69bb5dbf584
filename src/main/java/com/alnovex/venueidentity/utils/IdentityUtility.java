package com.alnovex.venueidentity.utils;

public class IdentityUtility {
}
