package com.alnovex.emvenue.pwa.tickets.utils;

public class TicketUtility {
}
