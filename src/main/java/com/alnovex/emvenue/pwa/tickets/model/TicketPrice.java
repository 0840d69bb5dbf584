package com.alnovex.emvenue.pwa.tickets.model;

public class TicketPrice {
}
