package com.alnovex.emkitproximity.holder

/** A place (geofence) the user is in. */
class VzSightedPlace(val id: String?, val name: String?)
