/*
 * Callback contract with three methods; implementers supply all the behaviour.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketPriceAdapterNotifier {
    void callTicketSeatHolds(String arg0, String arg1);
    void proceedUpgrade();
    void updateTicketCount(int arg0);
}
