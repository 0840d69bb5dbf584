package com.alnovex.emkitproximity.notifier;

import com.alnovex.emkitproximity.holder.CardGimbalDetails;

/**
 * Result callback for a sightings request; success carries card details, and overriding the trace
 * hook is optional.
 */
public abstract interface SightingsNotifier
{
  public abstract void onSightingsError();
  
  public abstract void onSightingsSuccess(CardGimbalDetails cardGimbalDetails);
  
  default void onTraceMessageId(String traceMSg) {}
}
