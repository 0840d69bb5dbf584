/*
 * Callbacks for a cart result, each carrying a message and a cart message.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketCartNotifier {
  void ticketCartSuccess(String message, String cartmessage);
  void ticketCartFailure(String message, String cartmessage);
}
