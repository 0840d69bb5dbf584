/*
 * Sign-up result callbacks; failure may carry a message, and onTraceMessageId does nothing by
 * default.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketSignUpNotifier {

  void ticketSignUpSuccess(String data);
  void ticketSignUpFailure();
  void ticketSignUpFailure(String signUpMessage);

  default void onTraceMessageId(String body) {}
}
