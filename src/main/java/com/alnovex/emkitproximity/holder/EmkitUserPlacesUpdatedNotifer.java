package com.alnovex.emkitproximity.holder;

/**
 * Registered by the app to hear about the user's places (EmkitMaster.registerForEmkitUserPlaces).
 */
public interface EmkitUserPlacesUpdatedNotifer {
}
