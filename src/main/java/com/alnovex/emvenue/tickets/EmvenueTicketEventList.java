package com.alnovex.emvenue.tickets;

public class EmvenueTicketEventList {
}
