package com.alnovex.emkitproximity.notifier;

/**
 * Result callback for loading proximity receivers; overriding the trace hook is optional.
 */
public abstract interface EmkitReceiverNotifier
{
  public abstract void onError();
  
  public abstract void onSuccess();
  
  default void onTraceMessageId(String traceMSg) {}
}
