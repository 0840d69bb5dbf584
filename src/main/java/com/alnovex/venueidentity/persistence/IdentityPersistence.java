package com.alnovex.venueidentity.persistence;

public class IdentityPersistence {
}
