package com.alnovex.venueidentity.model;

public class IdentityClaimsObject {
}
