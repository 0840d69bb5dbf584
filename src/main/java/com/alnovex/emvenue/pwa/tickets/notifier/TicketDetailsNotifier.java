/*
 * Ticket details callbacks: one success and two failure overloads, with or without an error code.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketDetailsNotifier {
  void ticketDetailsSuccess(String data, String message);

  void ticketDetailsFailure(String errorCode, String ticketDetailsInfo);


  void ticketDetailsFailure(String ticketDetailsInfo);
}
