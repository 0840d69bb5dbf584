/*
 * Checkout-info result callbacks; onTraceMessageId is optional and does nothing by default.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketCheckoutInfoNotifier {

  void ticketCheckoutInfoSuccess(String data);
  void ticketCheckoutInfoFailure(String checkoutinfomsg);

  default void onTraceMessageId(String body) {}
}
