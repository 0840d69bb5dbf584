package com.alnovex.emkitproximity.holder;

/**
 * A place event queued by the proximity controller.
 */
public class GimbalPlaceEvent {
}
